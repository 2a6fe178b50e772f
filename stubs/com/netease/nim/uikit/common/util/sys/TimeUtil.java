// Stand-in for NIM UIKit: com.netease.nim.uikit.common.util.sys.TimeUtil, with only what the app calls (not served here).
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static String getDateTimeString(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from an hour on. */
    public static String secToTime(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
