/*
 * Works like CallBuyerListener but takes the phone from demandBeanBackup, which
 * DemandDetailCallback fills; until that load finishes it is null and the no-phone toast shows.
 */
package com.torleza.uliaobao.Activity.User;

import android.view.View;

import com.torleza.uliaobao.Util.ToastUtil;

/**
 * 拨打调样详情中联系人的电话
 */
class CallSellerListener implements View.OnClickListener {
    private final DemandSampleDetailActivity activity;

    CallSellerListener(DemandSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.demandBeanBackup == null ? null : activity.demandBeanBackup.getsCellPhone();
        if (phone == null || phone.length() == 0) {
            ToastUtil.show(activity, "该用户没留电话");
            return;
        }
        activity.showCallDialog(phone);
    }
}
