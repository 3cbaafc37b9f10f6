/*
 * Supplies category id 380 to InspirationFindFabricBaseFragment and overrides nothing else.
 */
package com.torleza.uliaobao.Fragment;

/**
 * 达人
 */
public class DaRenFragmet extends InspirationFindFabricBaseFragment {
	@Override
	public int getCategoryId() {
		return 380;
	}
}
