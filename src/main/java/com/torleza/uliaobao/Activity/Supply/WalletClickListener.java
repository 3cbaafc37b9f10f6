/*
 * Opens MessageCentreActivity from the release screen, passing no extras.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.User.MessageCentreActivity;

/**
 * 消息
 */
class WalletClickListener implements View.OnClickListener {
    private final RelaseFabricActivity2 activity;

    WalletClickListener(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MessageCentreActivity.class));
    }
}
