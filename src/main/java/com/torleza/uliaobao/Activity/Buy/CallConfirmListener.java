/*
 * Handles the confirm button of the call dialog: it closes the dialog, then places a call to the
 * seller's cell phone from the loaded fabric detail.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "确定" in the call dialog: dials the seller's phone.
 */
class CallConfirmListener implements DialogInterface.OnClickListener {
    private final FrabicXiangqing activity;

    CallConfirmListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // ACTION_CALL dials at once and needs the CALL_PHONE permission; detailBean must be set,
        // and its number is appended unchanged to "tel:".
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.detailBean.getsCellPhone()));
        activity.startActivity(intent);
    }
}
