/*
 * Loads images by path or URL at a requested size. A cached bitmap is returned at once; otherwise
 * the call returns null and a new thread fetches the image through Picasso, caches it, and posts
 * the result to the listener on the main thread. The cache is static, so every instance shares it.
 */
package com.torleza.uliaobao.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * 异步加载图片：内存中有则直接返回，否则返回 null，下载完成后通过监听回调
 */
public class ImageLoader {
    /**
     * LruCache's default sizeOf counts entries, so this holds at most 32 bitmaps whatever their
     * byte size.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<>(32);
    private final Context context;
    private final ImageLoadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ImageLoadListener {
        void onImageLoaded(String path, Bitmap bitmap);
    }

    public ImageLoader(Context context, ImageLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public Bitmap loadBitmap(final String path, final int width, final int height) {
        // The size is part of the key, so a.jpg at 100x100 and at 200x200 become separate entries,
        // a.jpg_100_100 and a.jpg_200_200.
        final String key = path + "_" + width + "_" + height;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // A leading slash is treated as a local file path; anything else goes to
                    // Picasso as a URI string.
                    RequestCreator request = path.startsWith("/") ? Picasso.with(context).load(new File(path)) : Picasso.with(context).load(path);
                    bitmap = request.resize(width, height).centerInside().get();
                    if (bitmap != null) {
                        cache.put(key, bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On failure the listener is still posted, with a null bitmap.
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onImageLoaded(path, result);
                    }
                });
            }
        }).start();
        return null;
    }
}
