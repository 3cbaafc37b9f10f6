/*
 * Closes the search pop-up and opens the message centre from the bell in that pop-up.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.content.Intent;

import com.torleza.uliaobao.Activity.User.MessageCentreActivity;

/**
 * Message bell in the search pop-up: opens the message centre.
 */
class PopMessageClickListener implements View.OnClickListener {
    private final SeleteFrabicActivity activity;

    PopMessageClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The pop-up is dismissed before the new screen starts, so it is not left open when the
        // user comes back.
        activity.popupWindow.dismiss();
        activity.startActivity(new Intent(activity, MessageCentreActivity.class));
    }
}
