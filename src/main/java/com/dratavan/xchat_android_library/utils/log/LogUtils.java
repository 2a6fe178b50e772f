/*
 * Passes debug messages straight to Android's Log.d under the given tag.
 */
package com.dratavan.xchat_android_library.utils.log;

import android.util.Log;

/**
 * Debug logging.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
