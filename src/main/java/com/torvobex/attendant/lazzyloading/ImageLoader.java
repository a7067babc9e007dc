/*
 * DisplayImage records which URL each view last asked for and serves a memory-cache hit at once;
 * otherwise it hands the URL to a shared worker pool. On the worker, getBitmap tries the file
 * cache, then downloads into a temporary file renamed to the cached name, and decodeFile
 * downsamples the image. The bitmap is put in the memory cache and posted to the main thread,
 * where it is set only if the view still maps to the same URL.
 */
package com.torvobex.attendant.lazzyloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from URLs: from memory, else from the file cache, else downloaded on a background
 * thread into the file cache. A view that was given another URL meanwhile (a recycled list row)
 * keeps its newer image.
 */
public class ImageLoader {

    // Largest side an image is decoded to, as the photos are shown as thumbnails
    private static final int REQUIRED_SIZE = 200;

    /**
     * Static, so every loader shares these five threads and at most five images load at once.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(5);

    /**
     * Access-ordered map that drops the least recently used entry once it holds more than 50
     * bitmaps; each loader has its own.
     */
    private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > 50;
        }
    });
    /**
     * Weak keys, so a discarded view does not stay in the map.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * Views may only be changed on the main thread, so worker results are posted through this
     * handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FileCache fileCache;

    /**
     * The cache folder is found through the first view shown, because some adapters build their
     * loader before their own context is set.
     */
    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // Created from the application context of the first view shown, since the constructor
        // keeps nothing.
        if (fileCache == null) {
            fileCache = new FileCache(imageView.getContext().getApplicationContext());
        }
        // Recorded before anything else, so an older pending load for this view sees a different
        // URL and does not overwrite it.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getBitmap(url);
                if (bitmap == null) {
                    return;
                }
                // Cached even if the view has moved on, so a later request is served from memory.
                memoryCache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap getBitmap(String url) {
        File file = fileCache.getFile(url);
        Bitmap bitmap = decodeFile(file);
        if (bitmap != null) {
            return bitmap;
        }
        File tmp = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is = conn.getInputStream();
            try {
                // The temporary file sits in the cache folder, so a half-written download never
                // appears under the final name.
                tmp = File.createTempFile("img", null, file.getParentFile());
                OutputStream os = new FileOutputStream(tmp);
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
            } finally {
                is.close();
                conn.disconnect();
            }
            // If the rename fails, the temporary file is removed, and decoding the cached name
            // then returns null when no file is there.
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
            return decodeFile(file);
        } catch (Exception e) {
            Log.e("ImageLoader", url + ": " + e);
            if (tmp != null) {
                tmp.delete();
            }
            return null;
        }
    }

    private Bitmap decodeFile(File file) {
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int scale = 1;
        // The scale doubles while both halved sides stay at least 200. E.g. for 1000x800, scale 2
        // gives 500x400 and scale 4 gives 250x200. Scale 8 would give 125x100, so it stops at 4
        // and decodes 250x200.
        while (bounds.outWidth / (scale * 2) >= REQUIRED_SIZE && bounds.outHeight / (scale * 2) >= REQUIRED_SIZE) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
