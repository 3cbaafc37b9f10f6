/*
 * Accepts a loaded bitmap only when its URL equals the small image's tag, so a late load for an
 * older URL cannot overwrite a newer image; a null bitmap or URL is ignored.
 */
package com.torleza.uliaobao.Activity.User;

import android.graphics.Bitmap;

import com.torleza.uliaobao.Util.AsyncImageLoader;

/**
 * 头像加载完成后放入小图
 */
class AvatarImageCallback implements AsyncImageLoader.ImageCallback {
    private final DemandSampleDetailActivity activity;

    AvatarImageCallback(DemandSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String url) {
        if (bitmap != null && url != null && url.equals(activity.smallImage.getTag())) {
            activity.smallImage.setImageBitmap(bitmap);
        }
    }
}
