package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Drops the home/message menu down from the title bar button.
 */
class BackHomeClickListener implements View.OnClickListener {
    private final FrabicXiangqing activity;

    BackHomeClickListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.showAsDropDown(v, 0, -20);
    }
}
