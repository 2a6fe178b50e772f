package com.dratavan.erban.utils;

/**
 * Patterns for text from users that a view can't draw.
 */
public class RegexUtils {

    /** A control character, or half of a character pair (a surrogate that has lost its partner). */
    public static String getInvalidCharRegex() {
        return "[\\p{Cc}\\p{Cs}]";
    }
}
