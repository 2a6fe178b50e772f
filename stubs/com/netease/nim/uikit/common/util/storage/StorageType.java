// Stand-in for NIM UIKit: com.netease.nim.uikit.common.util.storage.StorageType, with only what the app calls (not served here).
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    TYPE_IMAGE("image/"), TYPE_TEMP("temp/");

    private final String dir;

    StorageType(String dir) {
        this.dir = dir;
    }

    public String getDir() {
        return dir;
    }
}
