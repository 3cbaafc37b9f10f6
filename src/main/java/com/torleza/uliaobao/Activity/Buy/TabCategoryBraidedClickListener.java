/*
 * Forwards a click on the braided-fabric filter tab to the held SeleteFrabicActivity by calling
 * its setCategoryBraided method.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Filter tab "梭织面料".
 */
class TabCategoryBraidedClickListener implements View.OnClickListener {
    private final SeleteFrabicActivity activity;

    TabCategoryBraidedClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setCategoryBraided();
    }
}
