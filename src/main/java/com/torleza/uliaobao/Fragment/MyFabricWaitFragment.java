/*
 * Supplies "0" as the status value UserMyFabricBaseFragment asks its subclasses for.
 */
package com.torleza.uliaobao.Fragment;

public class MyFabricWaitFragment extends UserMyFabricBaseFragment {

	@Override
	protected String getStatus() {
		return "0";
	}

}
