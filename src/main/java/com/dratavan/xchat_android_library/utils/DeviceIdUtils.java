/*
 * Passes device id requests on to DeviceUtils and reads the app version name from BasicConfig, so
 * callers need only this one class.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

/**
 * The device id and app version sent with requests.
 */
public final class DeviceIdUtils {

    private DeviceIdUtils() {
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static String getAppVersion(Context context) {
        return BasicConfig.getLocalVersionName(context);
    }
}
