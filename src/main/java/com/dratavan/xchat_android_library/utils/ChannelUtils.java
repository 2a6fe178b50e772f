package com.dratavan.xchat_android_library.utils;

/**
 * The distribution channel this build was made for.
 */
public final class ChannelUtils {

    private static final String CHANNEL = "official";

    private ChannelUtils() {
    }

    public static String getChannel() {
        return CHANNEL;
    }
}
