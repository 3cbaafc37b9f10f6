/*
 * Closes the price-unit popup; dismiss also runs the window's dismiss listener if one is set.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    private final RelaseFabricActivity2 activity;

    DismissClickListener2(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.danweiWindow.dismiss();
    }
}
