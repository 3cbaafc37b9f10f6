/*
 * Passes a click on the non-woven filter button to the results activity's selectCategoryNonWoven,
 * which holds the filter state and reacts.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Filter button "无纺布".
 */
class CategoryNonWovenClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    CategoryNonWovenClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectCategoryNonWoven();
    }
}
