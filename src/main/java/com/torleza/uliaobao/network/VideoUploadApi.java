/*
 * Reuses the image upload request unchanged for video files; only the constructor is defined.
 */
package com.torleza.uliaobao.network;

import android.app.Activity;

/**
 * 上传视频文件，与图片上传同一接口
 */
public class VideoUploadApi extends ImageUploadApi {

    public VideoUploadApi(Activity activity) {
        super(activity);
    }
}
