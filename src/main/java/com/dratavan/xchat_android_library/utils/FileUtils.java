package com.dratavan.xchat_android_library.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /** True when the path names an existing file. */
    public static boolean isFileExists(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).isFile();
    }
}
