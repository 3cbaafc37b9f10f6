/*
 * Contact button on the shop page. A guest is sent to login, and a logged-in user gets the call
 * prompt only after shop details with contact info have loaded.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Util.ActivityHelper;

/**
 * 联系店铺：有联系方式时询问是否拨打，未登录先登录
 */
class PhoneClickListener implements View.OnClickListener {
    private final ShowShopXiangQingActivity activity;

    PhoneClickListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ActivityHelper.isLoggedIn()) {
            activity.startActivity(new Intent(activity, LoginFirstActivity.class));
        } else if (activity.shopDetail != null && !TextUtils.isEmpty(activity.shopDetail.getsContactInfo())) {
            activity.showContactDialog();
        }
    }
}
