/*
 * Finds the interface named wlan0 that reports a hardware address and writes its bytes as
 * lowercase hex pairs joined by colons. If there is no such interface or a lookup fails, it
 * returns an empty string.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The Wi-Fi interface's hardware address, as "aa:bb:cc:dd:ee:ff"; empty when the device shows none.
 */
public final class MacAddressUtils {

    private MacAddressUtils() {
    }

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (!"wlan0".equals(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder text = new StringBuilder();
                for (byte b : mac) {
                    // %02x writes a negative byte as its unsigned value, so 0xAB gives "ab", not a
                    // sign-extended value.
                    text.append(text.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return text.toString();
            }
        } catch (Exception e) {
            // Any failure, including a null interface list, ends the search with an empty string.
            e.printStackTrace();
        }
        return "";
    }
}
