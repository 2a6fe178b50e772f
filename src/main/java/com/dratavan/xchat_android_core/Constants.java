package com.dratavan.xchat_android_core;

/**
 * Values shared across screens.
 */
public final class Constants {
    /** The nick of the customer-service entry the friend list puts first. */
    public static final String LABEL_KF = "Customer service";

    private Constants() {
    }
}
