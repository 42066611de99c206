package com.meltavia.Utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

/**
 * Process-wide LruCache of bitmaps keyed by string, sized in kilobytes.
 */
public class BitmapCache {
    private static final String TAG = "f";
    private static BitmapCache instance;
    private LruCache<String, Bitmap> cache;

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }

        return instance;
    }


    public void initCache() {
        // Get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception. Stored in kilobytes as LruCache takes an
        // int in its constructor.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;
        Log.i(TAG, "initializeCache: cacheSize >> " + cacheSize);
        // Example: a 256 MB heap gives 262144 KB, so the cache holds up to 32768 KB of bitmaps.
        cache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return calculateSize(key, bitmap);
            }

            /**
             * Measure item size in kilobytes rather than units which is more
             * practical for a bitmap cache
             */
            protected int calculateSize(String key, Bitmap bitmap) {
                // Integer division: a 100 x 100 ARGB_8888 bitmap has 400 row bytes, 40000 bytes in
                // all, and counts as 39 KB; bitmaps under 1 KB count as 0.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    public void putBitmap(String key, Bitmap bitmap) {
        // Puts are dropped until initCache has run.
        if (cache == null) {
            return;
        }

        // An existing key keeps its first bitmap; later puts for that key are ignored.
        if (cache.get(key) == null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap getBitmap(String key) {
        // Unlike putBitmap, there is no null check on cache here, so initCache must run before
        // this is called with a non-null key.
        if (key != null) {
            return cache.get(key);
        }

        return null;
    }
}
