/*
 * Closes the given activity on click; nothing is returned to the caller and no broadcast is sent.
 */
package com.torleza.uliaobao.Activity.Trade;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
