/*
 * Formats and parses dates, times and durations with SimpleDateFormat and Calendar in the default
 * locale and time zone. Several overloads forward to format or to secondsToTimeString. Day
 * comparisons go through calendar() and compare calendar fields.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date and time formatting in the local time zone.
 */
public final class DateUtils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    /**
     * Thirteen entries, with Capricorn at both ends, so that late December (month 11 + 1 = 12)
     * wraps back to Capricorn.
     */
    private static final String[] CONSTELLATIONS = {"Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"};
    /**
     * Indexed by month 0 to 11: the first day of that month that belongs to the next sign.
     */
    private static final int[] CONSTELLATION_START_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private DateUtils() {
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The pattern may spell its fields as words, as formatTime's does. */
    public static String formatDate(long millis, String pattern) {
        return formatTime(millis, pattern);
    }

    public static String formatDate(long millis) {
        return format(millis, DATE);
    }

    public static String formatTime(long millis) {
        return format(millis, DATE_TIME);
    }

    /** The pattern may spell its fields as words: year, mon, day, hour, min. */
    public static String formatTime(long millis, String pattern) {
        // Replaces every occurrence, in this order, so "year-mon-day hour:min" becomes "yyyy-MM-dd
        // HH:mm". Text that is already a SimpleDateFormat pattern passes through unchanged.
        return format(millis, pattern.replace("year", "yyyy").replace("mon", "MM")
                .replace("day", "dd").replace("hour", "HH").replace("min", "mm"));
    }

    /** Today's times as HH:mm, older ones with their date. */
    public static String formatTime(Context context, long millis) {
        return format(millis, isToday(millis) ? "HH:mm" : DATE_TIME);
    }

    /** A length of time as [HH:]mm[:ss]. */
    public static String formatTime(Context context, long millis, boolean showHour, boolean showSecond) {
        // Example: 3725000 ms is 3725 s. With showHour and showSecond this gives "01:02:05";
        // without the hour, minutes are not wrapped at 60, giving "62:05".
        long seconds = millis / 1000;
        StringBuilder sb = new StringBuilder();
        if (showHour) {
            sb.append(String.format(Locale.US, "%02d:", seconds / 3600));
        }
        sb.append(String.format(Locale.US, "%02d", showHour ? seconds / 60 % 60 : seconds / 60));
        if (showSecond) {
            sb.append(String.format(Locale.US, ":%02d", seconds % 60));
        }
        return sb.toString();
    }

    public static String formatMomentDate(Context context, long millis) {
        return format(millis, "MM-dd");
    }

    public static String formatMomentTime(Context context, long millis) {
        return format(millis, "HH:mm");
    }

    /** Parses what formatTime(long) gives; 0 for other text. */
    public static long parseTime(String text) {
        try {
            // A null text throws NullPointerException inside parse, which is caught, so it returns
            // 0 like unparsable text.
            return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** A duration in milliseconds as mm:ss. */
    public static String formatDuration(long millis) {
        return secondsToTimeString((int) (millis / 1000), false);
    }

    /** A countdown in milliseconds as HH:mm:ss (never below zero). */
    public static String formatCountdown(long millis) {
        // Negative times left are clamped to 0, giving "00:00:00".
        return secondsToTimeString((int) (Math.max(0, millis) / 1000), true);
    }

    public static String formatCountDown(long millis) {
        return formatCountdown(millis);
    }

    /**
     * 3725 seconds gives "01:02:05" with hours and "62:05" without, because minutes then run past
     * 59.
     */
    public static String secondsToTimeString(int seconds, boolean showHour) {
        if (showHour) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    public static int getYear(long millis) {
        return calendar(millis).get(Calendar.YEAR);
    }

    /** The month, 1 to 12. */
    public static int getMonth(long millis) {
        return calendar(millis).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String getConstellation(long birthMillis) {
        Calendar c = calendar(birthMillis);
        int month = c.get(Calendar.MONTH);
        // Example: March 15 is month 2, and 15 < 21 gives index 2, Pisces; March 25 gives index 3,
        // Aries.
        return CONSTELLATIONS[c.get(Calendar.DAY_OF_MONTH) < CONSTELLATION_START_DAY[month] ? month : month + 1];
    }

    public static boolean isSameDay(long a, long b) {
        Calendar ca = calendar(a);
        Calendar cb = calendar(b);
        // The same day in the default time zone means equal year and day of year.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(long millis) {
        return isSameDay(millis, System.currentTimeMillis());
    }

    public static boolean isTomorrow(long millis, long now) {
        // Compares against now plus 24 hours, not against midnight.
        return isSameDay(millis, now + TimeUnit.DAYS.toMillis(1));
    }

    public static boolean isTomorrow(long millis) {
        return isTomorrow(millis, System.currentTimeMillis());
    }

    /** Whole days from one time to another. */
    public static int daysBetween(long from, long to) {
        // Truncates toward zero: 36 hours gives 1 and -36 hours gives -1.
        return (int) TimeUnit.MILLISECONDS.toDays(to - from);
    }
}
