/*
 * Inspiration fabric list fixed to category 381 through getCategoryId.
 */
package com.torleza.uliaobao.Fragment;

public class GuoJiShowFragment extends InspirationFindFabricBaseFragment{
	@Override
	public int getCategoryId() {
		return 381;//国际时装周
	}
}
