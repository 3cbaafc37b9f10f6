/*
 * Opens MessageCentreActivity from the edit screen without finishing it, so back returns to the
 * edit screen.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.User.MessageCentreActivity;

/**
 * 消息
 */
class EditFabricWalletListener implements View.OnClickListener {
    private final EditFabricActivity activity;

    EditFabricWalletListener(EditFabricActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MessageCentreActivity.class));
    }
}
