/*
 * Closes wuliuWindow when tapped; dismiss also runs the window's dismiss listener if one is set.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener {
    private final RelaseFabricActivity2 activity;

    DismissClickListener3(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.wuliuWindow.dismiss();
    }
}
