/*
 * Supplies "1" as the status value UserMyFabricBaseFragment asks its subclasses for.
 */
package com.torleza.uliaobao.Fragment;

public class MyFabricPassFragment extends UserMyFabricBaseFragment {

	@Override
	protected String getStatus() {
		return "1";
	}

}
