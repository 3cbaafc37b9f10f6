package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * The dark area of the search pop-up closes it.
 */
class PopBlackClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    PopBlackClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fabricPopWindow.dismiss();
    }
}
