/*
 * Closes the finish screen and does nothing else.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

class AskForDemandFinishBlackListener implements View.OnClickListener {
    private final AskForDemandFinishActivity activity;

    AskForDemandFinishBlackListener(AskForDemandFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
