/*
 * Holds the process-wide environment (Debug, Staging or Release) and a separate real-debug flag,
 * both set by initEnv from a persisted code or, on first run, from the app flavor name.
 * getCurrentEnv throws until initEnv has run, and changeEnv only stores a code for the next
 * initEnv.
 */
package com.dratavan.xchat_android_core;

import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import prefs.DataPrefs;

public class Env {

    public static final String KEY_ENVIRONMENT = "environment";

    /**
     * Each constant's code is what gets persisted under KEY_ENVIRONMENT; create maps a code back
     * and returns null for any other value, such as 3.
     */
    public enum EnvType {
        Debug(0), Staging(1), Release(2);
        public int code;

        EnvType(int code) {
            this.code = code;
        }

        public static EnvType create(int type) {
            if (type == Debug.code) {
                return Debug;
            } else if (type == Staging.code) {
                return Staging;
            } else if (type == Release.code) {
                return Release;
            } else {
                return null;
            }
        }
    }

    private static boolean mRealDebug;
    private static EnvType mEnvType;

    private Env() {
    }

    /**
     * True only when the environment is Debug and the realDebug flag passed to initEnv was true;
     * isRealRelease needs Release with the flag false, while isRelease checks the environment
     * alone.
     */
    public static boolean isDebug() {
        return mEnvType == EnvType.Debug && mRealDebug;
    }

    public static boolean isRelease() {
        return mEnvType == EnvType.Release;
    }

    public static boolean isRealDebug() {
        return mRealDebug;
    }

    public static boolean isRealRelease() {
        return mEnvType == EnvType.Release && !mRealDebug;
    }

    public static EnvType getCurrentEnv() {
        if (mEnvType == null) {
            throw new RuntimeException(AppContextHolder.get().getString(R.string.md5_92dff9d3c41bec483654658a75cc187f));
        }
        return mEnvType;
    }

    public static void initEnv(String appFlavor, boolean realDebug) {

        if (appFlavor == null || appFlavor.isEmpty())
            throw new RuntimeException(AppContextHolder.get().getString(R.string.md5_7426df171b96442fa3043be9cb98383f));

        // A stored -1 is treated as no saved choice, so the flavor decides: "staging" becomes
        // "Staging", giving EnvType.Staging, whose code 1 is saved for later starts. A flavor
        // naming no constant makes valueOf throw IllegalArgumentException.
        int saveEnv = DataPrefs.getInstance(BasicConfig.INSTANCE.getAppContext()).getInt(KEY_ENVIRONMENT);
        EnvType envType;
        if (saveEnv == -1) {
            envType = EnvType.valueOf(firstChar2Up(appFlavor));
            changeEnv(envType);
        } else {
            envType = EnvType.create(saveEnv);
        }
        if (envType == null) {
            throw new RuntimeException(AppContextHolder.get().getString(R.string.md5_7426df171b96442fa3043be9cb98383f));
        }
        mEnvType = envType;
        mRealDebug = realDebug;
    }

    private static String firstChar2Up(String str) {
        if (str != null && str.length() >= 1) {
            return str.substring(0, 1).toUpperCase() + str.substring(1);
        }
        return null;
    }

    /**
     * Only writes the code; mEnvType keeps its value until initEnv runs again, and a null type
     * throws NullPointerException.
     */
    public static void changeEnv(EnvType type) {
        DataPrefs.getInstance(BasicConfig.INSTANCE.getAppContext()).putInt(KEY_ENVIRONMENT, type.code);
    }

    public static boolean isFirstOpen() {
        return (Boolean) SharedPreferenceUtils.get("is_first_open_app", true);
    }

    public static void setFirstOpen() {
        SharedPreferenceUtils.put("is_first_open_app", false);
    }
}
