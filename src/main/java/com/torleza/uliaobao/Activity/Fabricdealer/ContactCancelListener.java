/*
 * Dismisses the contact-seller dialog when its cancel button is pressed; the held activity is not
 * used.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.content.DialogInterface;

/**
 * 取消联系商家
 */
class ContactCancelListener implements DialogInterface.OnClickListener {
    private final ShowShopXiangQingActivity activity;

    ContactCancelListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
