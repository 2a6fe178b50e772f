/*
 * A lazily created singleton over the "data_prefs" SharedPreferences file. Writes are applied
 * asynchronously.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's data preferences (environment, volumes); an int not stored reads as -1.
 */
public final class DataPrefs {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile DataPrefs instance;
    private final SharedPreferences prefs;

    private DataPrefs(Context context) {
        prefs = context.getSharedPreferences("data_prefs", Context.MODE_PRIVATE);
    }

    public static DataPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (DataPrefs.class) {
                if (instance == null) {
                    // Only the first caller's context is used, and only its application context is
                    // kept.
                    instance = new DataPrefs(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public int getInt(String key) {
        return getIntOrDefault(key, -1);
    }

    public int getIntOrDefault(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
