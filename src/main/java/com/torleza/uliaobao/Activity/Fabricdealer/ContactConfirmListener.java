/*
 * On confirm, closes the dialog and starts a phone call to the shop's contact number.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 确定联系商家：拨打店铺电话
 */
class ContactConfirmListener implements DialogInterface.OnClickListener {
    private final ShowShopXiangQingActivity activity;

    ContactConfirmListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // ACTION_CALL dials at once instead of opening the dialer, which Android allows only with
        // the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.shopDetail.getsContactInfo()));
        activity.startActivity(intent);
    }
}
