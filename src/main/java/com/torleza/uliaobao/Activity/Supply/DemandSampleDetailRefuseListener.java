/*
 * Asks for confirmation and, if given, posts status "3" for the sample through the shared dialog
 * in DemandSampleDetailShipListener.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

/**
 * 拒绝调样
 */
class DemandSampleDetailRefuseListener implements View.OnClickListener {
    private final DemandSampleDetailActivity activity;

    DemandSampleDetailRefuseListener(DemandSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without a bean, since posting reads its demand id.
        if (activity.sampleBean != null) {
            DemandSampleDetailShipListener.confirm(activity, "是否拒绝调样？", "3");
        }
    }
}
