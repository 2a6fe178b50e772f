package com.evveza.mars.xlog;

/**
 * Stand-in for the xlog logging library (not served): the app's log lines go to the Android log
 * as they are written, so there is no buffer to flush.
 */
public final class Log {

    private Log() {
    }

    public static void appenderFlush(boolean isSync) {
    }
}
