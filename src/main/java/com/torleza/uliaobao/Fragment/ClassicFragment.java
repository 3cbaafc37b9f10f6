/*
 * Supplies category id 383 to InspirationFindFabricBaseFragment and overrides nothing else.
 */
package com.torleza.uliaobao.Fragment;

public class ClassicFragment extends InspirationFindFabricBaseFragment {
	@Override
	public int getCategoryId() {
		return 383;
	}
}
