/*
 * Shows a loaded preview bitmap in the fabric screen's item image; a null bitmap leaves the
 * current image in place, and the URL is not checked.
 */
package com.torleza.uliaobao.Activity.User;

import android.graphics.Bitmap;

import com.torleza.uliaobao.Util.AsyncImageLoader;

/**
 * 面料预览图加载完成后显示
 */
class FabricPreviewImageCallback implements AsyncImageLoader.ImageCallback {
    private final MyFabricState activity;

    FabricPreviewImageCallback(MyFabricState activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String url) {
        if (bitmap != null) {
            activity.itemImage.setImageBitmap(bitmap);
        }
    }
}
