/*
 * Passes a click on the 3D fabric filter button to the results activity's selectCategory3D, which
 * owns all filter state and searching.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Filter button "三维立体织物".
 */
class Category3DClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    Category3DClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectCategory3D();
    }
}
