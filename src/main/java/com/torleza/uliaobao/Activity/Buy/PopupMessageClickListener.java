/*
 * Opens the message centre from the detail screen's menu and then closes the menu.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.User.MessageCentreActivity;

/**
 * Menu "消息": opens the message centre.
 */
class PopupMessageClickListener implements View.OnClickListener {
    private final FrabicXiangqing activity;

    PopupMessageClickListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Here the screen starts first and the menu is dismissed afterwards.
        activity.startActivity(new Intent(activity, MessageCentreActivity.class));
        activity.popupWindow.dismiss();
    }
}
