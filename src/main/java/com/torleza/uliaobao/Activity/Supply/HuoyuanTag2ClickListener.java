/*
 * Selects the second supply mode through the shared selectMode, which restyles both segment halves
 * together.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

/**
 * 货源：预定
 */
class HuoyuanTag2ClickListener implements View.OnClickListener {
    private final RelaseFabricActivity2 activity;

    HuoyuanTag2ClickListener(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HuoyuanTag1ClickListener.selectMode(activity, 1);
    }
}
