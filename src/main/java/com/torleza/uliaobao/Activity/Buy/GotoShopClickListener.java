/*
 * Opens the shop detail screen for the seller of the shown fabric, passing the shop id from the
 * loaded detail as "shopId".
 */
package com.torleza.uliaobao.Activity.Buy;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;

/**
 * Opens the shop that sells this fabric.
 */
class GotoShopClickListener implements View.OnClickListener {
    private final FrabicXiangqing activity;

    GotoShopClickListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks before the detail arrives are ignored, because the shop id is not known yet.
        if (activity.detailBean == null) {
            return;
        }
        Intent intent = new Intent(activity, ShowShopDetailActivity.class);
        intent.putExtra("shopId", activity.detailBean.getiShopId());
        activity.startActivity(intent);
    }
}
