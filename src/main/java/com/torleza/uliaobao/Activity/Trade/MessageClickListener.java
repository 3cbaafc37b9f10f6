/*
 * Routes the bell tap by login state: logged-in users go to the message centre through a plain
 * startActivity, others go to the login screen through ActivityHelper.
 */
package com.torleza.uliaobao.Activity.Trade;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.User.MessageCentreActivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Util.ActivityHelper;

/**
 * 信息铃铛：进入消息中心，未登录则跳转至登录页
 */
public class MessageClickListener implements View.OnClickListener {
    private final Activity activity;

    /**
     * Protected, so only this package or a subclass can create the listener.
     */
    protected MessageClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ActivityHelper.isLoggedIn()) {
            activity.startActivity(new Intent(activity, MessageCentreActivity.class));
        } else {
            ActivityHelper.startActivity(activity, LoginFirstActivity.class);
        }
    }
}
