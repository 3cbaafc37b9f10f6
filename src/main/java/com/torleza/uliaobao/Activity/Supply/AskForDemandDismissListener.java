/*
 * Tapping this view closes the unit pop-up window of the sample request screen.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

class AskForDemandDismissListener implements View.OnClickListener {
    private final AskForDemandActivity activity;

    AskForDemandDismissListener(AskForDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
