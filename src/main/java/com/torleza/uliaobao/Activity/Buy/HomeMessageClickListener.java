/*
 * Opens the message centre from the search activity's bell icon; no extras are passed, and the
 * search activity is not finished.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.content.Intent;

import com.torleza.uliaobao.Activity.User.MessageCentreActivity;

/**
 * Message bell: opens the message centre.
 */
class HomeMessageClickListener implements View.OnClickListener {
    private final SeleteFrabicActivity activity;

    HomeMessageClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MessageCentreActivity.class));
    }
}
