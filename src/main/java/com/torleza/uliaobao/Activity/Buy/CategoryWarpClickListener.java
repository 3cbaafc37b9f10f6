/*
 * Passes a click on the woven fabric filter button to the results activity's selectCategoryWarp,
 * which holds the filter state and reacts.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Filter button "梭织面料".
 */
class CategoryWarpClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    CategoryWarpClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectCategoryWarp();
    }
}
