/*
 * Forwards a click on the all-categories filter tab to the held SeleteFrabicActivity by calling
 * its setCategoryAll method.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Filter tab "全部".
 */
class TabCategoryAllClickListener implements View.OnClickListener {
    private final SeleteFrabicActivity activity;

    TabCategoryAllClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setCategoryAll();
    }
}
