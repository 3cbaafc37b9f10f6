/*
 * Puts a downloaded fabric image into the detail screen's large image view, but only when the
 * image's URL still matches the tag on that view.
 */
package com.torleza.uliaobao.Activity.User;

import android.graphics.Bitmap;

import com.torleza.uliaobao.Util.AsyncImageLoader;

/**
 * 面料图加载完成后放入大图
 */
class FabricImageCallback implements AsyncImageLoader.ImageCallback {
    private final DemandSampleDetailActivity activity;

    FabricImageCallback(DemandSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String url) {
        // The tag holds the URL last asked for on this view, so a slower reply for an earlier URL
        // is dropped and cannot overwrite the newer image.
        if (bitmap != null && url != null && url.equals(activity.bigImage.getTag())) {
            activity.bigImage.setImageBitmap(bitmap);
        }
    }
}
