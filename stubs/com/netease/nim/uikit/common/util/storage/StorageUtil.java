// Stand-in for NIM UIKit: com.netease.nim.uikit.common.util.storage.StorageUtil, with only what the app calls (not served here).
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

import java.io.File;

/** Where the kit writes files: a directory per type under the app's files directory. */
public class StorageUtil {
    public static String getWritePath(Context context, String fileName, StorageType type) {
        File dir = new File(context.getFilesDir(), "nim/" + type.getDir());
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }

    public static String getWritePath(String fileName, StorageType type) {
        return getWritePath(NimUIKit.getContext(), fileName, type);
    }
}
