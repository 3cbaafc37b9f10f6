/*
 * Holds the shop detail activity as a MoreShopDetail.ShopDetailCallback and declares no methods of
 * its own.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import com.torleza.uliaobao.Activity.Designer.MoreShopDetail;

/**
 * 店铺详细信息页的回调（由 MoreShopDetail 持有）
 */
class MoreShopDetailListener implements MoreShopDetail.ShopDetailCallback {
    private final ShowShopXiangQingActivity activity;

    MoreShopDetailListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }
}
