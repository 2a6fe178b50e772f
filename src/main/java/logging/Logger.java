/*
 * Forwards to android.util.Log at verbose, debug, info, warn or error level, turning any message
 * into text with String.valueOf, so null logs as "null". The one-argument forms use the tag
 * onichat. The alias names d, i, e, log and console route through debug, info or error.
 */
package logging;

import android.util.Log;

/**
 * The app's logger: a tag and a message, written to the Android log.
 */
public final class Logger {

    private static final String TAG = "onichat";

    private Logger() {
    }

    public static void verbose(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        debug(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(Object msg) {
        info(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        info(tag, msg);
    }

    public static void log(String tag, Object msg) {
        info(tag, msg);
    }

    public static void log(Object msg) {
        info(TAG, msg);
    }

    public static void console(Object msg) {
        // Writes at info level to the Android log, not to standard output.
        info(TAG, msg);
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        error(tag, msg);
    }
}
