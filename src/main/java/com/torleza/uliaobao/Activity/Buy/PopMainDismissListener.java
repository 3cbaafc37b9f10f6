package com.torleza.uliaobao.Activity.Buy;

import android.widget.PopupWindow;

/**
 * The sort list closed: the window is no longer dimmed.
 */
class PopMainDismissListener implements PopupWindow.OnDismissListener {
    private final SelectFrabicActivity2 activity;

    PopMainDismissListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.0f);
    }
}
