/*
 * Every helper opens the private "onichat_prefs" file by name on each call. Puts use apply, so a
 * get right after a put already sees the new value in memory while the disk write may still be
 * pending.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers on the app's default SharedPreferences.
 */
public final class PrefsUtils {

    private static final String NAME = "onichat_prefs";

    private PrefsUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * A key stored with another type makes getInt throw ClassCastException rather than return
     * defValue.
     */
    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
