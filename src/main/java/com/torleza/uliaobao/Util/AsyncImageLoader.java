/*
 * Adapts ImageLoader to a callback that takes the bitmap before the path. It wraps the given
 * ImageCallback in an ImageLoadListener that passes the same two values through in swapped order.
 */
package com.torleza.uliaobao.Util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * ImageLoader whose callback takes the bitmap first.
 */
public class AsyncImageLoader extends ImageLoader {

    public interface ImageCallback {
        void imageLoaded(Bitmap bitmap, String url);
    }

    public AsyncImageLoader(Context context, final ImageCallback callback) {
        super(context, new ImageLoadListener() {
            @Override
            public void onImageLoaded(String path, Bitmap bitmap) {
                callback.imageLoaded(bitmap, path);
            }
        });
    }
}
