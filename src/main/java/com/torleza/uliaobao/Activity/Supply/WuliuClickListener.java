/*
 * Titles the pop-up 物流, attaches the logistics adapter, dims the window to half opacity and shows
 * the pop-up at the bottom of the screen.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.Gravity;
import android.view.View;

/**
 * 物流
 */
class WuliuClickListener implements View.OnClickListener {
    private final RelaseFabricActivity2 activity;

    WuliuClickListener(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupTitle3.setText("物流");
        activity.wuliuListView.setAdapter(activity.wuliuAdapter);
        // The dimming is undone by resetting alpha to 1.0 on dismiss, as WuliuDismissListener
        // does.
        activity.setWindowAlpha(0.5f);
        activity.wuliuWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
