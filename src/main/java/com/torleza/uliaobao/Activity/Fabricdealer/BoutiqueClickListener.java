/*
 * Flips the activity's boutique flag between 0 and 1, shows it as the third tab's selected state
 * and requests the fabric list again under the new flag.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.view.View;

/**
 * 精品：切换只看精品面料并重新加载
 */
class BoutiqueClickListener implements View.OnClickListener {
    private final ShowShopXiangQingActivity activity;

    BoutiqueClickListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.boutiqueFlag = activity.boutiqueFlag == 0 ? 1 : 0;
        activity.tabText3.setSelected(activity.boutiqueFlag == 1);
        activity.requestData();
    }
}
