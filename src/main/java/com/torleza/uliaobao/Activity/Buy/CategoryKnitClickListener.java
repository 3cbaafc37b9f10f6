/*
 * Passes a click on the knitted fabric filter button to the results activity's selectCategoryKnit,
 * which holds the filter state and reacts.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Filter button "针织面料".
 */
class CategoryKnitClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    CategoryKnitClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectCategoryKnit();
    }
}
