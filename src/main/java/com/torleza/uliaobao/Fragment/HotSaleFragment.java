/*
 * Inspiration fabric list fixed to category 382 through getCategoryId.
 */
package com.torleza.uliaobao.Fragment;

public class HotSaleFragment extends InspirationFindFabricBaseFragment {
	@Override
	public int getCategoryId() {
		return 382;//热卖推荐
	}
}
