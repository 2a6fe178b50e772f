package com.dratavan.xchat_android_library.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Network facts sent with each request: network type, carrier type and device model.
 */
public final class NetworkUtils {

    /** Carrier types: 0 none or unknown, 1 a known SIM operator. */
    public static final int ISP_UNKNOWN = 0;
    public static final int ISP_KNOWN = 1;

    private NetworkUtils() {
    }

    public static int getNetType(Context context) {
        return NetworkUtil2.getNetworkType(context);
    }

    public static int getIspType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null || operator.isEmpty() ? ISP_UNKNOWN : ISP_KNOWN;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
