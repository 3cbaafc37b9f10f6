/*
 * Dismisses the search activity's pop-up on a back-arrow click, leaving the activity open
 * underneath; its popupWindow must already be built.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Back arrow of the search pop-up closes it.
 */
class BlackSelectPopClickListener implements View.OnClickListener {
    private final SeleteFrabicActivity activity;

    BlackSelectPopClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
