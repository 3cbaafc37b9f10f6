/*
 * Shows the search pop-up at the top of the root layout, dims the window, and puts the focus and
 * the soft keyboard on the pop-up's search box.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;

/**
 * Search box: opens the search pop-up with the keyboard.
 */
class KeywordSearchClickListener implements View.OnClickListener {
    private final SeleteFrabicActivity activity;

    KeywordSearchClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.showAtLocation(activity.rootLayout, Gravity.TOP, 0, 0);
        activity.setWindowAlpha(0.6f);
        // Focus comes first because showSoftInput acts on the focused view; SHOW_IMPLICIT is a
        // request the system may decline.
        activity.popSearchEdit.requestFocus();
        activity.inputMethodManager.showSoftInput(activity.popSearchEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
