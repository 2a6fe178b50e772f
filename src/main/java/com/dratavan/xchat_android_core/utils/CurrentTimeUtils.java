package com.dratavan.xchat_android_core.utils;

/**
 * The server's clock: the local clock corrected by the offset the server reported at start.
 */
public final class CurrentTimeUtils {

    private static volatile long offset;

    private CurrentTimeUtils() {
    }

    /** Sets the server time (epoch milliseconds); 0 leaves the local clock in use. */
    public static void initTime(long serverTime) {
        if (serverTime > 0) {
            offset = serverTime - System.currentTimeMillis();
        }
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis() + offset;
    }
}
