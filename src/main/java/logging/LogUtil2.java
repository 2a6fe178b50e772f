/*
 * Writes to the Android log under the fixed tag LogUtil2 at info, debug or error level, and info
 * alone takes the caller's own tag. String.format is applied only when arguments are passed.
 */
package logging;

import android.util.Log;

/**
 * Static log helper: a message, formatted with its arguments when there are any.
 */
public final class LogUtil2 {

    private static final String TAG = "LogUtil2";

    private LogUtil2() {
    }

    private static String format(String msg, Object... args) {
        // With no args the text is logged as is, so a lone % does not throw; log("done %d", 3)
        // logs "done 3".
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void log(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void print(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void d(Throwable t, String msg) {
        Log.d(TAG, msg, t);
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public static void error(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }
}
