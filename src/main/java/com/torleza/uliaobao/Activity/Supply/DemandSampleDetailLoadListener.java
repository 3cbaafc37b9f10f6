/*
 * Receives finished image loads for the sample detail screen and matches each one by url against
 * the tags of its large and small views.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.graphics.Bitmap;

import com.torleza.uliaobao.Util.AsyncImageLoader;

/**
 * Puts a loaded picture into the image view whose tag is its url.
 */
class DemandSampleDetailLoadListener implements AsyncImageLoader.ImageCallback {
    private final DemandSampleDetailActivity activity;

    DemandSampleDetailLoadListener(DemandSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String url) {
        // Failed loads and loads without a url are dropped.
        if (url == null || bitmap == null) {
            return;
        }
        // Comparing against the tag drops a late result whose url matches neither view; the large
        // view is checked first.
        if (url.equals(activity.imageBig.getTag())) {
            activity.imageBig.setImageBitmap(bitmap);
        } else if (url.equals(activity.imageSmall.getTag())) {
            activity.imageSmall.setImageBitmap(bitmap);
        }
    }
}
