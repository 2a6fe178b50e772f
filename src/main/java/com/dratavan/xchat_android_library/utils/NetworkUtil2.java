/*
 * Reports whether the device is online, as the NETWORK_* codes or their names, and finds a local
 * IPv4 address. All network state comes from the connectivity service's active network through
 * active(). The address comes from scanning the network interfaces.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The network the device is on.
 */
public final class NetworkUtil2 {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private NetworkUtil2() {
    }

    /**
     * Null when the connectivity service is unavailable or there is no active network; callers
     * treat both as offline.
     */
    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected network that is not Wi-Fi, such as mobile data or ethernet, counts as
        // NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static String getNetworkTypeName(Context context) {
        switch (getNetworkType(context)) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_MOBILE:
                return "mobile";
            default:
                return "none";
        }
    }

    /** The device's first non-loopback IPv4 address, or "" . */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces and their addresses are taken in enumeration order, and the first IPv4
            // address that is not loopback wins. IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException ignored) {
        }
        return "";
    }
}
