package com.dratavan.xchat_android_library.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Amounts as text: at most two decimals, none shown when they are zero (12.50 -> "12.5",
 * 3.0 -> "3"); formatNumber also groups thousands (1234567.8 -> "1,234,567.8").
 */
public final class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    public static String format(double value) {
        return pattern("0.##").format(value);
    }

    public static String format(int value) {
        return format((double) value);
    }

    public static String formatNumber(int value) {
        return formatNumber((double) value);
    }

    public static String formatNumber(double value) {
        return pattern("#,##0.##").format(value);
    }

    /**
     * A count, shortened from a thousand on to thousands with the given unit: 950 -> "950",
     * 12500 with "k" -> "12.5k".
     */
    public static String formatWithUnit(Number count, String unit) {
        double value = count.doubleValue();
        return value >= 1000 ? format(value / 1000) + unit : format(value);
    }

    private static DecimalFormat pattern(String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.DOWN);
        return format;
    }
}
