/*
 * Reads the phone from demandBean and hands any non-empty number to showCallDialog; a null or
 * empty number gets a toast. demandBean itself is used without a null check.
 */
package com.torleza.uliaobao.Activity.User;

import android.view.View;

import com.torleza.uliaobao.Util.ToastUtil;

/**
 * 拨打调样申请中对方的电话
 */
class CallBuyerListener implements View.OnClickListener {
    private final DemandSampleDetailActivity activity;

    CallBuyerListener(DemandSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.demandBean.getsCellPhone();
        if (phone == null || phone.length() == 0) {
            ToastUtil.show(activity, "该用户没留电话");
            return;
        }
        activity.showCallDialog(phone);
    }
}
