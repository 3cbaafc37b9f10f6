/*
 * Opens the consignee manager with chooseAddress set to "1" through a plain startActivity, so
 * nothing comes back through onActivityResult.
 */
package com.torleza.uliaobao.Activity.Trade;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Designer.ConsigneeInfoManageActivity;

/**
 * 选择地址：the chosen row becomes the default address, which onResume loads again.
 */
class ChangeAddressClickListener implements View.OnClickListener {
    private final ConfirmOrderActivity activity;

    ChangeAddressClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ConsigneeInfoManageActivity.class);
        intent.putExtra("chooseAddress", "1");
        activity.startActivity(intent);
    }
}
