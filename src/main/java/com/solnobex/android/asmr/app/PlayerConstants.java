package com.solnobex.android.asmr.app;

public class PlayerConstants {
    /**
     * Event type used for collect and uncollect messages that MusicService posts.
     */
    public static int PLAYER_CODE_FIRST = 9;
    public static int PLAYER_CODE_SECOND = 13;

}
