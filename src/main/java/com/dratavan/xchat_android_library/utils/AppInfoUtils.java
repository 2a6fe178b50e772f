/*
 * Gathers the install values the test page shows: the device id and channel come from
 * DeviceIdUtils and ChannelUtils, and the version code from the package manager.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's install facts the test page shows: device id, channel, version code.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static String getDeviceId(Context context) {
        return DeviceIdUtils.getDeviceId(context);
    }

    public static String getChannel(Context context) {
        return ChannelUtils.getChannel();
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found; if it is not, the version code is
            // reported as 0.
            return 0;
        }
    }
}
