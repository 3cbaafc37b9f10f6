/*
 * Downloads an image with Picasso on a new thread, writes it to the given cache file as JPEG, then
 * sets it on the ImageView through the activity's UI thread.
 */
package com.torleza.uliaobao.Util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 下载图片保存到缓存文件，并显示在 ImageView 上
 */
public class ImageLoader2 {
    private final Activity activity;

    public ImageLoader2(Activity activity) {
        this.activity = activity;
    }

    public void loadImage(final String url, final ImageView imageView, final File cacheFile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = Picasso.with(activity).load(url).get();
                    // If the download yields no bitmap, nothing is saved or shown.
                    if (bitmap == null) {
                        return;
                    }
                    // Saving is best-effort: a write failure is only logged, and the image is
                    // still displayed.
                    try {
                        FileOutputStream out = new FileOutputStream(cacheFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Views may only be changed on the UI thread, hence the hop back from the
                    // worker thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
