/*
 * Forwards a click on the nonwoven filter tab to the held SeleteFrabicActivity by calling its
 * setCategoryNonwoven method.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Filter tab "无纺布".
 */
class TabCategoryNonwovenClickListener implements View.OnClickListener {
    private final SeleteFrabicActivity activity;

    TabCategoryNonwovenClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setCategoryNonwoven();
    }
}
