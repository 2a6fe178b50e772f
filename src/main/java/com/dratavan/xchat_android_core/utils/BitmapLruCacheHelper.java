package com.dratavan.xchat_android_core.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps kept in memory by key (the room's chat-bubble skins by their address), up to an eighth
 * of the app's memory, the least used dropped first.
 */
public class BitmapLruCacheHelper {
    private static final BitmapLruCacheHelper INSTANCE = new BitmapLruCacheHelper();

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount() / 1024;
        }
    };

    public static BitmapLruCacheHelper getInstance() {
        return INSTANCE;
    }

    public void addBitmapToMemCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null && cache.get(key) == null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return key == null ? null : cache.get(key);
    }
}
