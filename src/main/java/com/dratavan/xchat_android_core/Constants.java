package com.dratavan.xchat_android_core;

/** Values shared across screens and with outside services. */
public final class Constants {

    /**
     * The key that signs a room game page's token (md5 of uid, activity id and this key); the
     * game site's own key can't be had, so this one stands in.
     */
    public static final String ROOM_GAME_KEY = "room_game";

    /** The nick of the customer-service entry the friend list puts first. */
    public static final String LABEL_KF = "Customer service";

    private Constants() {
    }
}
