/*
 * Confirm button of the call dialog: dials the activity's phoneNumber with ACTION_CALL, then
 * closes the dialog.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 确认拨打电话
 */
class CallConfirmListener implements DialogInterface.OnClickListener {
    private final FabricDetailSnapshoot activity;

    CallConfirmListener(FabricDetailSnapshoot activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_CALL places the call directly, without stopping in the dialer, so it needs the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.phoneNumber));
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
