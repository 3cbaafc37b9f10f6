/*
 * Runs the same keyword search as the search button for any editor action on the keyword field.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.KeyEvent;
import android.widget.TextView;

class SelectMyEditorActionListener implements TextView.OnEditorActionListener {
    private final LookBuyActivity activity;

    SelectMyEditorActionListener(LookBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SelectMyLayoutClickListener.search(activity);
        // Returning false leaves the action unconsumed, so the platform's default handling for it
        // still runs.
        return false;
    }
}
