/*
 * Callback through which VideoUploadCallback reports each video upload's outcome and raw response
 * body.
 */
package com.torleza.uliaobao.Activity.Main;

/**
 * 视频上传结果
 */
public interface UploadStateListener {
    void onUploadState(boolean success, String data);
}
