/*
 * Stores app settings in the private "share_data" preferences file. put picks the typed setter
 * from the value's runtime class, and get picks the typed getter from the default's class. So a
 * key must be read with a default of the type it was written with. Doubles have no typed slot and
 * are kept as strings, both by the exchange-gold-rate pair and by get with a Double default.
 * Writes use apply, so reads see them at once while the disk write happens later.
 */
package com.dratavan.xchat_android_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnobex.android.asmr.app.AppContextHolder;

/**
 * The app's key-value settings: a value is read back with the type its default has.
 */
public final class SharedPreferenceUtils {

    private static final String NAME = "share_data";
    private static final String KEY_EXCHANGE_GOLD_RATE = "exchange_gold_rate";

    private SharedPreferenceUtils() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.get().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other value, a Double or null included, is stored as its string form, e.g. 2.5
            // becomes "2.5" and null becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Reading a key with a default of another type than was stored throws ClassCastException from
     * SharedPreferences.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = prefs();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Double) {
            // For example, put(key, 2.5) stores "2.5" and get(key, 0.0) returns 2.5; a missing key
            // returns the default.
            String stored = sp.getString(key, null);
            return stored == null ? defaultValue : Double.valueOf(stored);
        }
        // A null default returns null for a missing key; any other default is returned as its
        // string form.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void setExchangeGoldRate(double rate) {
        prefs().edit().putString(KEY_EXCHANGE_GOLD_RATE, String.valueOf(rate)).apply();
    }

    public static double getExchangeGoldRate() {
        // A missing rate reads as "0", giving 0.0.
        return Double.parseDouble(prefs().getString(KEY_EXCHANGE_GOLD_RATE, "0"));
    }
}
