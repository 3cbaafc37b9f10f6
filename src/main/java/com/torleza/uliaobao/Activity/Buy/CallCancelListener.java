/*
 * Handles the cancel button of the call dialog by closing the dialog only; no call is placed and
 * the activity is untouched.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.content.DialogInterface;

/**
 * "取消" in the call dialog.
 */
class CallCancelListener implements DialogInterface.OnClickListener {
    private final FrabicXiangqing activity;

    CallCancelListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
