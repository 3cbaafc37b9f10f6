/*
 * Closes the purpose pop-up without rebuilding selectedPurpose; flags toggled by taps stay on the
 * purposeList items.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

class MatchSelTvClickListener implements View.OnClickListener {
    private final RelaseFabricActivity2 activity;

    MatchSelTvClickListener(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.matchSelWindow.dismiss();
    }
}
