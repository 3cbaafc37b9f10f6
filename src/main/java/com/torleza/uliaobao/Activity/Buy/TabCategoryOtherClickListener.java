/*
 * Forwards a click on the other-category filter tab to the held SeleteFrabicActivity by calling
 * its setCategoryOther method.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Filter tab "其他".
 */
class TabCategoryOtherClickListener implements View.OnClickListener {
    private final SeleteFrabicActivity activity;

    TabCategoryOtherClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setCategoryOther();
    }
}
