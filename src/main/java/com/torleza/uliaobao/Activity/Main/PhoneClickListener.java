/*
 * Opens the call confirmation dialog for the supplier's number, and ignores the tap when
 * phoneNumber is null or empty.
 */
package com.torleza.uliaobao.Activity.Main;

import android.text.TextUtils;
import android.view.View;

/**
 * 拨打供应商电话
 */
class PhoneClickListener implements View.OnClickListener {
    private final FabricDetailSnapshoot activity;

    PhoneClickListener(FabricDetailSnapshoot activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.phoneNumber)) {
            activity.showCallDialog();
        }
    }
}
