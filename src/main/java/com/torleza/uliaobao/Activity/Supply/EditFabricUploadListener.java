/*
 * Reports a video upload. On success the returned path is stored on the loaded fabric bean, and a
 * toast shows the outcome either way.
 */
package com.torleza.uliaobao.Activity.Supply;

import com.torleza.uliaobao.Activity.Main.UploadStateListener;
import com.torleza.uliaobao.Util.ToastUtil;

/**
 * 视频上传结果：the uploaded path becomes the fabric's video.
 */
class EditFabricUploadListener implements UploadStateListener {
    private final EditFabricActivity activity;

    EditFabricUploadListener(EditFabricActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadState(boolean success, String data) {
        // If the fabric has not loaded yet, a success is still toasted but the path is not kept.
        if (success && activity.editBean != null) {
            activity.editBean.setsVideoPath(data);
        }
        ToastUtil.show(activity, success ? "视频上传成功" : "视频上传失败");
    }
}
