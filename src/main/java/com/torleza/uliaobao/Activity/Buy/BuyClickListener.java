/*
 * Starts the order confirmation screen for the fabric shown in the detail activity, handing over
 * the loaded detail bean as the "fBean" extra.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Trade.ConfirmOrderActivity;

/**
 * "购买": confirms an order for this fabric.
 */
class BuyClickListener implements View.OnClickListener {
    private final FrabicXiangqing activity;

    BuyClickListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Until the detail has loaded there is no bean to pass on, so the click does nothing.
        if (activity.detailBean == null) {
            return;
        }
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        intent.putExtra("fBean", activity.detailBean);
        activity.startActivity(intent);
    }
}
