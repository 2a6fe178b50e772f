/*
 * Gathers app-wide settings behind the single enum value INSTANCE. The context comes from
 * AppContextHolder, and version data comes from the package manager's entry for the app's own
 * package. Working folders sit under the app's internal files and cache directories and are
 * created when first asked for.
 */
package com.dratavan.xchat_android_library.utils.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solnobex.android.asmr.app.AppContextHolder;

import java.io.File;

/**
 * The app's basic settings: its context, version, folders and debug flag.
 */
public enum BasicConfig {
    INSTANCE;

    public Context getAppContext() {
        return AppContextHolder.get();
    }

    public String getString(int resId, Object... args) {
        return getAppContext().getString(resId, args);
    }

    public static String getLocalVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Falls back to an empty string both when the package lookup fails and when the package
        // declares no version name.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught; each caller turns null into its own fallback.
            return null;
        }
    }

    public String getAppVersion() {
        return getLocalVersionName(getAppContext());
    }

    public String getAppVersionCode() {
        PackageInfo info = packageInfo(getAppContext());
        // Returns the code as text, or "0" when the package lookup failed.
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    /** The install-attribution id; no attribution SDK runs in this build, so there is none. */
    public String getAppsFlyerID() {
        return null;
    }

    /** The device advertising id (OAID); no OAID SDK runs in this build, so there is none. */
    public String getOAID() {
        return null;
    }

    public boolean isDebuggable() {
        // True when the FLAG_DEBUGGABLE bit is set in the application's flags.
        return (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private File dir(File parent, String name) {
        File dir = new File(parent, name);
        // Creates the folder and any missing parents on every call; a folder that already exists
        // is left as it is.
        dir.mkdirs();
        return dir;
    }

    public File getRootDir() {
        return getAppContext().getFilesDir();
    }

    public File getCacheDir() {
        return getAppContext().getCacheDir();
    }

    public File getCompressCacheDir() {
        return dir(getCacheDir(), "compress");
    }

    public File getContentCacheDir() {
        return dir(getCacheDir(), "content");
    }

    public File getSvgaCacheDir() {
        return dir(getCacheDir(), "svga");
    }

    public File getVideoCacheDir() {
        return dir(getCacheDir(), "video");
    }

    public File getMusicDir() {
        return dir(getRootDir(), "music");
    }
}
