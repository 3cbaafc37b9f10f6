package com.torleza.uliaobao.Activity.Buy;

import android.widget.PopupWindow;

/**
 * The search pop-up closed: the window is no longer dimmed.
 */
class FabricPopDismissListener implements PopupWindow.OnDismissListener {
    private final SelectFrabicActivity2 activity;

    FabricPopDismissListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.0f);
    }
}
