package app.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Durations of audios and timers as the lists show them, and ages from birthdays. */
public final class DateUtils {

    private DateUtils() {
    }

    /** "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(int seconds) {
        int s = Math.max(seconds, 0);
        return s >= 3600 ? formatDurationFull(s) : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** "hh:mm:ss". */
    public static String formatDurationFull(int seconds) {
        int s = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** "m:ss", minutes without a leading zero. */
    public static String formatDurationShort(int seconds) {
        int s = Math.max(seconds, 0);
        return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }

    public static String formatDurationShort(long seconds) {
        return formatDurationShort((int) seconds);
    }

    /** A countdown (the sleep timer's remaining time). */
    public static String formatSeconds(int seconds) {
        return formatDuration(seconds);
    }

    /** Full years from birth to today. */
    public static int getAge(Date birth) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
