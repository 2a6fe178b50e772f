/*
 * Builds strings of ASCII letters and digits drawn one by one from a shared SecureRandom.
 */
package com.dratavan.xchat_android_library.utils;

import java.security.SecureRandom;

/**
 * Random letters and digits (request nonces).
 */
public final class RandomStringUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomStringUtils() {
    }

    public static String generate(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn independently and evenly from the 62 symbols. A length of 0
            // gives an empty string.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
