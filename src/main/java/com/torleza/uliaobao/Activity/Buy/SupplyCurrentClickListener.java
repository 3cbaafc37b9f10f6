/*
 * Sets the supply filter to stock on hand only by calling the activity's selectSupplyCurrent when
 * tapped.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Filter button "只看现货".
 */
class SupplyCurrentClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    SupplyCurrentClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectSupplyCurrent();
    }
}
