package com.dratavan.xchat_android_library.utils.log;

import android.util.Log;

/**
 * Error logging under the caller's class name.
 */
public final class L {

    private L() {
    }

    public static void e(Object caller, String msg) {
        Log.e(caller.getClass().getSimpleName(), msg);
    }
}
