/*
 * Closes ShowShopXiangQingActivity when its back control is clicked, by calling finish on the held
 * activity.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.view.View;

/**
 * 返回
 */
class BackClickListener implements View.OnClickListener {
    private final ShowShopXiangQingActivity activity;

    BackClickListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
