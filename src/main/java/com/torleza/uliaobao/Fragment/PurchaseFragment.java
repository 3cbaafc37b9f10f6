/*
 * Sets MyBuyBaseFragment to filter by process status "0" and to use no confirm status.
 */
package com.torleza.uliaobao.Fragment;

public class PurchaseFragment extends MyBuyBaseFragment {
	private String type = "0";

	@Override
	protected boolean hasProcessStatus() {
		return true;
	}

	@Override
	protected boolean hasConfirmStatus() {
		return false;
	}

	@Override
	protected String getProcessStatus() {
		return "0";
	}

	@Override
	protected String getConfirmStatus() {
		return null;
	}

}
