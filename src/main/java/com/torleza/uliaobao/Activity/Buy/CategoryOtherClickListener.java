/*
 * Passes a click on the "other" filter button to the results activity's selectCategoryOther, which
 * holds the filter state and reacts.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Filter button "其他".
 */
class CategoryOtherClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    CategoryOtherClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectCategoryOther();
    }
}
