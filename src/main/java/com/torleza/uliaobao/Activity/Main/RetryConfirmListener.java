/*
 * Retry button of the upload-failure dialog: it closes the dialog, then sends the video and
 * thumbnail uploads again, the same pair and order the save button uses.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.DialogInterface;

/**
 * 重新上传视频和缩略图
 */
class RetryConfirmListener implements DialogInterface.OnClickListener {
    private final VideoActivity activity;

    RetryConfirmListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.uploadVideo();
        activity.uploadThumbnail();
    }
}
