// Stand-in for NIM UIKit: com.netease.nim.uikit.common.util.string.StringUtil, with only what the app calls (not served here).
package com.netease.nim.uikit.common.util.string;

import java.util.UUID;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String removeBlanks(String s) {
        return s == null ? null : s.replaceAll("\\s", "");
    }

    public static String get36UUID() {
        return UUID.randomUUID().toString();
    }
}
