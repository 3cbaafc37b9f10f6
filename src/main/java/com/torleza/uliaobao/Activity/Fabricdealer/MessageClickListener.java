package com.torleza.uliaobao.Activity.Fabricdealer;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.User.MessageCentreActivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Util.ActivityHelper;

/**
 * 消息中心，未登录先登录
 */
class MessageClickListener implements View.OnClickListener {
    private final ShowShopXiangQingActivity activity;

    MessageClickListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ActivityHelper.isLoggedIn()) {
            activity.startActivity(new Intent(activity, MessageCentreActivity.class));
        } else {
            activity.startActivity(new Intent(activity, LoginFirstActivity.class));
        }
    }
}
