// Stand-in for NIM UIKit: com.netease.nim.uikit.common.util.file.FileUtil, with only what the app calls (not served here).
package com.netease.nim.uikit.common.util.file;

public class FileUtil {
    /** The part after the last dot of a name, "" when it has none. */
    public static String getExtensionName(String filename) {
        if (filename == null) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        return dot >= 0 && dot < filename.length() - 1 ? filename.substring(dot + 1) : "";
    }
}
