/*
 * Passes a click on the all-categories filter button to the results activity's selectCategoryAll;
 * the listener keeps no state of its own.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Filter button "全部分类".
 */
class CategoryAllClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    CategoryAllClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectCategoryAll();
    }
}
