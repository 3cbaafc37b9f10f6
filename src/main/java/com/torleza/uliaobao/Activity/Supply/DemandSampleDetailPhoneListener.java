/*
 * Calls the sample's contact number after a confirm dialog. The number is read when the button is
 * tapped, and a missing bean or empty number only shows a toast. Confirming starts a call intent,
 * while cancelling just closes the dialog. DemandSampleDetailShipListener also reuses this click
 * handling.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;

/**
 * 拨打电话
 */
class DemandSampleDetailPhoneListener implements View.OnClickListener {
    private final DemandSampleDetailActivity activity;

    DemandSampleDetailPhoneListener(DemandSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // phone is final so the dialog's listener can still use the value read at tap time.
        final String phone = activity.sampleBean == null ? null : activity.sampleBean.getsCellPhone();
        if (phone == null || phone.length() == 0) {
            ToastUtil.show(activity, "该用户没留电话");
            return;
        }
        new CommonDialog.DialogBuilder(activity).setMessage("确认拨打电话？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL dials at once without showing the dialer screen, which
                        // requires the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        activity.startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
