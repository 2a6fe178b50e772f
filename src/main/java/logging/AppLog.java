package logging;

import android.util.Log;

/**
 * Debug log with a format string (the HTTP log).
 */
public final class AppLog {

    private AppLog() {
    }

    public static void debug(String format, Object... args) {
        Log.d("AppLog", String.format(format, args));
    }
}
