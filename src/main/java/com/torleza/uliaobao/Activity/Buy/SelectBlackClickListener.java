/*
 * Closes the filter screen when its back arrow is tapped.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Back arrow: closes the search page.
 */
class SelectBlackClickListener implements View.OnClickListener {
    private final SeleteFrabicActivity activity;

    SelectBlackClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
