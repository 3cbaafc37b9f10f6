/*
 * A tap on this layout closes selectMyPopup when it is showing and is ignored otherwise.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

class AllLayoutClickListener implements View.OnClickListener {
    private final LookBuyActivity activity;

    AllLayoutClickListener(LookBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectMyPopup.isShowing()) {
            activity.selectMyPopup.dismiss();
        }
    }
}
