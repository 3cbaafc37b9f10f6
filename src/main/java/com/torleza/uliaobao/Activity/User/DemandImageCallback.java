/*
 * Sets a loaded bitmap on every one of the small and big images whose tag equals its URL, so a URL
 * tagged on both fills both; a null bitmap or URL is ignored.
 */
package com.torleza.uliaobao.Activity.User;

import android.graphics.Bitmap;

import com.torleza.uliaobao.Util.AsyncImageLoader;

/**
 * 图片加载完成后放入 tag 为该地址的图片（小图或大图）
 */
class DemandImageCallback implements AsyncImageLoader.ImageCallback {
    private final DemandSampleDetailActivity activity;

    DemandImageCallback(DemandSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String url) {
        if (bitmap == null || url == null) {
            return;
        }
        if (url.equals(activity.smallImage.getTag())) {
            activity.smallImage.setImageBitmap(bitmap);
        }
        if (url.equals(activity.bigImage.getTag())) {
            activity.bigImage.setImageBitmap(bitmap);
        }
    }
}
