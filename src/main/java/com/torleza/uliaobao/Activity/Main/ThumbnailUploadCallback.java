/*
 * Result of the thumbnail upload, logged with the activity's class name, the response code and the
 * raw body; it neither changes the screen nor retries.
 */
package com.torleza.uliaobao.Activity.Main;

import com.torleza.uliaobao.Util.LogUtil;
import com.torleza.uliaobao.Util.NetworkRequest;

/**
 * 缩略图上传结果，只记日志（失败时由视频上传的重传一并处理）
 */
class ThumbnailUploadCallback implements NetworkRequest.ResponseCallback {
    private final VideoActivity activity;

    ThumbnailUploadCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        LogUtil.log(activity.getLocalClassName(), "thumbnail upload " + responseCode + " " + data);
    }
}
