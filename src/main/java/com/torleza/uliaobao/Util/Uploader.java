package com.torleza.uliaobao.Util;

import android.app.Activity;

import java.io.File;

/**
 * Uploads one file to the temporary file store and hands back its server path.
 */
public class Uploader {
    private final Activity activity;

    public Uploader(Activity activity) {
        this.activity = activity;
    }

    public void upload(File file, CommonUtils.PathCallback callback) {
        CommonUtils.uploadFile(activity, file, callback);
    }
}
