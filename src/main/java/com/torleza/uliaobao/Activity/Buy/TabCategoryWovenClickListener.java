/*
 * Forwards a click on the knitted-fabric filter tab to the held SeleteFrabicActivity by calling
 * its setCategoryWoven method.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Filter tab "针织面料".
 */
class TabCategoryWovenClickListener implements View.OnClickListener {
    private final SeleteFrabicActivity activity;

    TabCategoryWovenClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setCategoryWoven();
    }
}
