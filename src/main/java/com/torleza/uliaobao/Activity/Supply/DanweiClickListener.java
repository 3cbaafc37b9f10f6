/*
 * Opens the price-unit popup. It titles the popup, binds the unit adapter, dims the screen to half
 * opacity and shows the window at the bottom centre; DanweiDismissListener undoes the dimming.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.Gravity;
import android.view.View;

/**
 * 单位
 */
class DanweiClickListener implements View.OnClickListener {
    private final RelaseFabricActivity2 activity;

    DanweiClickListener(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupTitle2.setText("单位");
        activity.danweiListView.setAdapter(activity.danweiAdapter);
        activity.setWindowAlpha(0.5f);
        activity.danweiWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
