/*
 * Cancel button of the upload-retry dialog: it only closes the dialog and starts no upload.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.DialogInterface;

/**
 * 放弃重传
 */
class RetryCancelListener implements DialogInterface.OnClickListener {
    private final VideoActivity activity;

    RetryCancelListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
