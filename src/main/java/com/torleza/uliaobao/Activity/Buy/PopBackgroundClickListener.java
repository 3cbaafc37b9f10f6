package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * The shaded area around the search pop-up closes it.
 */
class PopBackgroundClickListener implements View.OnClickListener {
    private final SeleteFrabicActivity activity;

    PopBackgroundClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
