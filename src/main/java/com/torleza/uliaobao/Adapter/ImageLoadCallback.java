/*
 * Callback for AsyncImageLoader that places a finished bitmap into the grid cell whose ImageView
 * carries the image's url as its tag. The view is looked up when loading ends. A cell that has
 * since been re-tagged for another url no longer matches, and the bitmap is not shown.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Util.AsyncImageLoader;
import com.torleza.uliaobao.Util.BitmapUtil;

/**
 * 图片加载完成后放入格子中 tag 为该地址的图片，按屏宽缩放
 */
class ImageLoadCallback implements AsyncImageLoader.ImageCallback {
    private final GridView gridView;

    ImageLoadCallback(BaseAdapter adapter, GridView gridView, Context context) {
        this.gridView = gridView;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String url) {
        ImageView imageView = (ImageView) gridView.findViewWithTag(url);
        // No view with that tag, or a failed load with no bitmap, leaves the grid untouched.
        if (imageView != null && bitmap != null) {
            int winWidth = MyApplication.preferences.getInt("windowWidth", 360);
            // Both target sizes are half the stored window width less 30; with the fallback width
            // of 360 that is 150.
            imageView.setImageBitmap(BitmapUtil.scaleBitmap(bitmap, winWidth / 2 - 30, winWidth / 2 - 30));
        }
    }
}
