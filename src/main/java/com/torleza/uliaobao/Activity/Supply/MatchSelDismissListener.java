/*
 * Restores window opacity to 1.0 when the purpose pop-up of RelaseFabricActivity2 closes,
 * reversing the dimming applied when it opens.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.widget.PopupWindow;

class MatchSelDismissListener implements PopupWindow.OnDismissListener {
    private final RelaseFabricActivity2 activity;

    MatchSelDismissListener(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.0f);
    }
}
