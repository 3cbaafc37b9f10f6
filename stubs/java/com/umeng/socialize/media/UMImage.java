// Stand-in for Umeng share (com.umeng.socialize): a picture to share, from a resource, a bitmap or a URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Object source;

    public UMImage(Context context, int resId) {
        source = "res:" + resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public UMImage(Context context, String url) {
        source = url;
    }

    @Override
    public String toString() {
        return source instanceof Bitmap
                ? "bitmap " + ((Bitmap) source).getWidth() + "x" + ((Bitmap) source).getHeight()
                : String.valueOf(source);
    }
}
