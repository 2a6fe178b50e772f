/*
 * Parses integers with every failure turned into 0. Null, blank, decimal, out-of-range and
 * non-numeric text all return 0, so 0 cannot be told apart from a parse failure.
 */
package com.dratavan.xchat_android_library.utils;

/**
 * Number parsing that gives 0 for text that is not a number.
 */
public final class NumberParseUtils {

    private NumberParseUtils() {
    }

    public static long parseLong(String s) {
        try {
            // Surrounding whitespace is trimmed, so " 42 " gives 42; "4.2" or a value past the
            // long range throws and gives 0.
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long toLong(Object o) {
        // Number objects are cast directly, dropping any fraction (3.9 gives 3); anything else is
        // parsed from its toString text.
        return o instanceof Number ? ((Number) o).longValue() : parseLong(o == null ? null : String.valueOf(o));
    }

    public static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInteger(String s) {
        return parseInt(s);
    }
}
