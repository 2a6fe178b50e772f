package com.dratavan.erban.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread after the current message, so a caller can defer it.
 */
public class ThreadUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
