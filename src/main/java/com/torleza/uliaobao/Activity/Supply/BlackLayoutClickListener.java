/*
 * Closes selectMyPopup without checking whether it is showing, and empties selectMyEdit.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

class BlackLayoutClickListener implements View.OnClickListener {
    private final LookBuyActivity activity;

    BlackLayoutClickListener(LookBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectMyPopup.dismiss();
        activity.selectMyEdit.setText("");
    }
}
