/*
 * Shows the manual courier-entry popup centred over the whole window and dims the window to half
 * opacity first; the isShowing check stops a second tap from showing it twice.
 */
package com.torleza.uliaobao.Activity.User;

import android.view.Gravity;
import android.view.View;

/**
 * 手动输入快递公司：弹出输入框
 */
class ManualInputClickListener implements View.OnClickListener {
    private final ChoosePostCompanyActivity activity;

    ManualInputClickListener(ChoosePostCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.popupWindow.isShowing()) {
            activity.setWindowAlpha(0.5f);
            activity.popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
