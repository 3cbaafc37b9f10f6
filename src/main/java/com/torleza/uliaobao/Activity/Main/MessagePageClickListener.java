/*
 * Message entry of the floating menu. Logged-in users go to the message centre and others to
 * login; in both cases the menu is then dismissed.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.User.MessageCentreActivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Util.ActivityHelper;

/**
 * 悬浮窗“消息”：进入消息中心，未登录先登录
 */
class MessagePageClickListener implements View.OnClickListener {
    private final FabricDetailSnapshoot activity;

    MessagePageClickListener(FabricDetailSnapshoot activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ActivityHelper.isLoggedIn()) {
            activity.startActivity(new Intent(activity, MessageCentreActivity.class));
        } else {
            activity.startActivity(new Intent(activity, LoginFirstActivity.class));
        }
        // Dismissing the menu runs its dismiss listener, which brings the dimmed background back
        // to full opacity.
        activity.popupWindow.dismiss();
    }
}
