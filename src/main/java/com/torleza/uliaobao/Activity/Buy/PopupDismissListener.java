package com.torleza.uliaobao.Activity.Buy;

import android.widget.PopupWindow;

/**
 * The search pop-up closed: the window is no longer dimmed.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final SeleteFrabicActivity activity;

    PopupDismissListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.0f);
    }
}
