/*
 * Shows the keyword pop-up at the top of the screen and toggles the soft keyboard, doing nothing
 * while the pop-up is already open.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 打开搜索框
 */
class SearchLayoutClickListener implements View.OnClickListener {
    private final LookBuyActivity activity;

    SearchLayoutClickListener(LookBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without this check a second tap would show the pop-up again and toggle the keyboard back
        // off.
        if (!activity.selectMyPopup.isShowing()) {
            activity.selectMyPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
