package com.dratavan.erban.utils;

import android.os.Environment;

import com.solnobex.android.asmr.app.AppContextHolder;

import java.io.File;

/**
 * Where the app saves pictures the user keeps (photos, screenshots): its own pictures folder.
 */
public final class StoragePaths {

    private static final StoragePaths INSTANCE = new StoragePaths();

    private StoragePaths() {
    }

    public static StoragePaths getInstance() {
        return INSTANCE;
    }

    public String getSaveDir() {
        File dir = AppContextHolder.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return (dir != null ? dir : AppContextHolder.get().getFilesDir()).getAbsolutePath();
    }
}
