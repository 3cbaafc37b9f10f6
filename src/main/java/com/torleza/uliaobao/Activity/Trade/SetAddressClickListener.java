/*
 * Opens the add-consignee screen without requesting a result, so nothing is read back here when it
 * closes.
 */
package com.torleza.uliaobao.Activity.Trade;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Designer.AddConsigneeActivity;

/**
 * 设置地址：add a new consignee address.
 */
class SetAddressClickListener implements View.OnClickListener {
    private final ConfirmOrderActivity activity;

    SetAddressClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AddConsigneeActivity.class));
    }
}
