/*
 * Dismisses the manual-entry popup without reading its text or finishing the activity, so the
 * company list stays on screen.
 */
package com.torleza.uliaobao.Activity.User;

import android.view.View;

/**
 * 取消手动输入
 */
class CancelClickListener implements View.OnClickListener {
    private final ChoosePostCompanyActivity activity;

    CancelClickListener(ChoosePostCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
