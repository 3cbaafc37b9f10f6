/*
 * Supplies "all" as the status value UserMyFabricBaseFragment asks its subclasses for.
 */
package com.torleza.uliaobao.Fragment;

public class MyFabricAllFragment extends UserMyFabricBaseFragment {

	@Override
	protected String getStatus() {
		return "all";
	}

}
