/*
 * Sets the supply filter to pre-sale only by calling the activity's selectSupplyPresale when
 * tapped.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Filter button "只看预定".
 */
class SupplyPresaleClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    SupplyPresaleClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectSupplyPresale();
    }
}
