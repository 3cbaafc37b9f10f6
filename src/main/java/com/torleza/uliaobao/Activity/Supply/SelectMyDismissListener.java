/*
 * Restores window opacity to 1.0 when the keyword pop-up of LookBuyActivity closes.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.widget.PopupWindow;

class SelectMyDismissListener implements PopupWindow.OnDismissListener {
    private final LookBuyActivity activity;

    SelectMyDismissListener(LookBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.0f);
    }
}
