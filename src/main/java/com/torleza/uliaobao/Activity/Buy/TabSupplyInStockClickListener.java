/*
 * Forwards a click on the in-stock filter tab to the held SeleteFrabicActivity by calling its
 * setSupplyInStock method.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Filter tab "现货".
 */
class TabSupplyInStockClickListener implements View.OnClickListener {
    private final SeleteFrabicActivity activity;

    TabSupplyInStockClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSupplyInStock();
    }
}
