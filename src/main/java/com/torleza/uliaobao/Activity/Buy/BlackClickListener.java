/*
 * Closes the fabric detail activity when its back arrow is clicked, returning the user to
 * whichever screen started it.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Back arrow: closes the fabric detail.
 */
class BlackClickListener implements View.OnClickListener {
    private final FrabicXiangqing activity;

    BlackClickListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
