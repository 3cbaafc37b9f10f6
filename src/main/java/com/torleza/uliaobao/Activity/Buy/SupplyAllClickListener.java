/*
 * Sets the supply filter to all supply by calling the activity's selectSupplyAll when the button
 * is tapped.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Filter button "所有供应".
 */
class SupplyAllClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    SupplyAllClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectSupplyAll();
    }
}
