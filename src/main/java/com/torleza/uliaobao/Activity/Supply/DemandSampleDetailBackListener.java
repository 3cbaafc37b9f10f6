/*
 * Closes the sample detail screen when the back control is tapped, returning to the screen below
 * it.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

class DemandSampleDetailBackListener implements View.OnClickListener {
    private final DemandSampleDetailActivity activity;

    DemandSampleDetailBackListener(DemandSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
