/*
 * Supplies "2" as the status value UserMyFabricBaseFragment asks its subclasses for.
 */
package com.torleza.uliaobao.Fragment;

public class MyFabricNoPassFragment extends UserMyFabricBaseFragment {

	@Override
	protected String getStatus() {
		return "2";
	}

}
