/*
 * Result of the video upload: success means HTTP 200 with JSON code 0, and a null or non-JSON body
 * counts as failure. The listener hears either outcome; then the screen closes on success or
 * offers a retry.
 */
package com.torleza.uliaobao.Activity.Main;

import com.torleza.uliaobao.Util.NetworkRequest;

import org.json.JSONObject;

/**
 * 视频上传结果：成功通知监听并关闭，失败询问是否重传
 */
class VideoUploadCallback implements NetworkRequest.ResponseCallback {
    private final VideoActivity activity;

    VideoUploadCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        boolean success = false;
        try {
            success = responseCode == 200 && new JSONObject(data).optInt("code", -1) == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity.uploadCallback != null) {
            activity.uploadCallback.onUploadState(success, data);
        }
        if (success) {
            activity.finish();
        } else if (!activity.isFinishing()) {
            activity.showUploadRetryDialog();
        }
    }
}
