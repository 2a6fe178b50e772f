package com.solnobex.android.asmr.app;

public class PlayerConstants {
    /**
     * Event type used for collect and uncollect messages that MusicService posts.
     */
    public static int PLAYER_CODE_FIRST = 9;
    public static int PLAYER_CODE_SECOND = 13;
    /**
     * Event type telling the night-mode screens that the "is_night" preference changed.
     */
    public static int NIGHT_MODE_CHANGED = 14;

}
