package com.dratavan.erban.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnobex.android.asmr.app.AppContextHolder;

/**
 * A small local store with expiry: put(key, value, seconds) keeps the value that long, across
 * starts; get answers null once it has expired (e.g. a comment or a track hidden for a week).
 */
public final class CacheManager {

    private static final String PREFS = "cache_manager";
    private static final String EXPIRES = "#expires";
    private static volatile CacheManager instance;

    private final SharedPreferences prefs;

    private CacheManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(AppContextHolder.get());
                }
            }
        }
        return instance;
    }

    public void put(String key, Object value, long seconds) {
        prefs.edit()
                .putString(key, String.valueOf(value))
                .putLong(key + EXPIRES, System.currentTimeMillis() + seconds * 1000L)
                .apply();
    }

    public Object get(String key) {
        if (!prefs.contains(key)) {
            return null;
        }
        if (System.currentTimeMillis() > prefs.getLong(key + EXPIRES, 0L)) {
            prefs.edit().remove(key).remove(key + EXPIRES).apply();
            return null;
        }
        return prefs.getString(key, null);
    }

    /**
     * What put stored for a hidden (blocked) item, or null.
     */
    public Object getBlocked(String key) {
        return get(key);
    }
}
