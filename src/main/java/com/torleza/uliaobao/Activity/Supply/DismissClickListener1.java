/*
 * Closes the price-type popup; dismiss also runs the window's dismiss listener if one is set.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

class DismissClickListener1 implements View.OnClickListener {
    private final RelaseFabricActivity2 activity;

    DismissClickListener1(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jageWindow.dismiss();
    }
}
