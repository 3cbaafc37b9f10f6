/*
 * Unit field of the sample request screen: it sets the pop-up title, then opens the pop-up at the
 * bottom center of the window; a tap while it is open is ignored.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.Gravity;
import android.view.View;

/**
 * 选择单位
 */
class AskForDemandUnitListener implements View.OnClickListener {
    private final AskForDemandActivity activity;

    AskForDemandUnitListener(AskForDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.popupWindow.isShowing()) {
            activity.titleText.setText("选择单位");
            // Anchored to the decor view, so the gravity and zero offsets place the pop-up
            // relative to the whole window.
            activity.popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
