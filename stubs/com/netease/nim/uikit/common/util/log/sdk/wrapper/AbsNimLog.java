// Stand-in for NIM UIKit: com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog, with only what the app calls (not served here).
package com.netease.nim.uikit.common.util.log.sdk.wrapper;

import android.util.Log;

/** The kit's log: android.util.Log with the kit's tag when none is given. */
public class AbsNimLog {
    private static final String TAG = "NimUIKit";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }
}
