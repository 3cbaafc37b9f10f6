// Stand-in for the bitmap loader library (com.bitmaploader.core): loads a picture from a URL or file into an ImageView off the main thread.
package com.bitmaploader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3);
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
    private final List<Runnable> waiting = new ArrayList<Runnable>();
    private boolean cacheEnabled;
    private boolean paused;

    public ImageLoader(Context context) {
    }

    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    /** Shows the picture at url in view; a later call for the same view wins. */
    public void display(final ImageView view, final String url) {
        if (url == null || url.length() == 0) return;
        wanted.put(view, url);
        Bitmap cached = cacheEnabled ? CACHE.get(url) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        Runnable load = new Runnable() {
            public void run() {
                WORKERS.execute(new Runnable() {
                    public void run() {
                        final Bitmap bitmap = fetch(url);
                        main.post(new Runnable() {
                            public void run() {
                                if (bitmap == null) return;
                                if (cacheEnabled) CACHE.put(url, bitmap);
                                if (url.equals(wanted.get(view))) view.setImageBitmap(bitmap);
                            }
                        });
                    }
                });
            }
        };
        if (paused) {
            waiting.add(load);
        } else {
            load.run();
        }
    }

    /** Holds new loads back, e.g. while a list scrolls. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        List<Runnable> due = new ArrayList<Runnable>(waiting);
        waiting.clear();
        for (Runnable load : due) load.run();
    }

    private static Bitmap fetch(String url) {
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return BitmapFactory.decodeFile(url);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = connection.getInputStream();
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
