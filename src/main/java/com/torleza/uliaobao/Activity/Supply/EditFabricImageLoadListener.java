/*
 * Shows any loaded bitmap in the edit screen's sample image and ignores the url, so when several
 * loads finish the last one stays; failed loads are skipped.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.graphics.Bitmap;

import com.torleza.uliaobao.Util.AsyncImageLoader;

class EditFabricImageLoadListener implements AsyncImageLoader.ImageCallback {
    private final EditFabricActivity activity;

    EditFabricImageLoadListener(EditFabricActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String url) {
        if (bitmap != null) {
            activity.sampleImage.setImageBitmap(bitmap);
        }
    }
}
