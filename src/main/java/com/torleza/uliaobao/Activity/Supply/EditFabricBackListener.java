/*
 * Closes the fabric edit screen without submitting anything when the back control is tapped.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

class EditFabricBackListener implements View.OnClickListener {
    private final EditFabricActivity activity;

    EditFabricBackListener(EditFabricActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
