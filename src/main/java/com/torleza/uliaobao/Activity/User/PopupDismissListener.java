/*
 * Restores full window opacity when the courier popup closes, undoing the 0.5 dimming that
 * ManualInputClickListener applies when it opens.
 */
package com.torleza.uliaobao.Activity.User;

import android.widget.PopupWindow;

/**
 * 弹出窗关闭后恢复背景透明度
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final ChoosePostCompanyActivity activity;

    PopupDismissListener(ChoosePostCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1f);
    }
}
