package com.solnobex.android.asmr.app;

/**
 * The player's sleep-timer modes, as SleepTimerManager stores them under "play_time_mode" and
 * VoiceApplication.setTimerMode applies them. 0 means no timer.
 */
public final class TimerModes {
    public static final int TIMER_10 = 1;
    public static final int TIMER_15 = 2;
    public static final int TIMER_30 = 3;
    public static final int TIMER_60 = 4;
    /** Stop when the current audio has played to its end. */
    public static final int TIMER_UNTIL_FINISHED = 5;
    /** A length in minutes chosen in AudioPlayerTimerDialog. */
    public static final int TIMER_CUSTOM = 6;

    private TimerModes() {
    }

    /** The timer's length in minutes for a fixed-length mode, else 0. */
    public static int minutes(int mode, int customMinutes) {
        switch (mode) {
            case TIMER_10:
                return 10;
            case TIMER_15:
                return 15;
            case TIMER_30:
                return 30;
            case TIMER_60:
                return 60;
            case TIMER_CUSTOM:
                return customMinutes;
            default:
                return 0;
        }
    }
}
