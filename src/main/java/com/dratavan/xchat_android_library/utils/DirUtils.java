package com.dratavan.xchat_android_library.utils;

import java.io.File;

/**
 * Folder helpers.
 */
public final class DirUtils {

    private DirUtils() {
    }

    /** Deletes a folder with all it holds (or a file); a missing one is left as it is. */
    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete() || !dir.exists();
    }
}
