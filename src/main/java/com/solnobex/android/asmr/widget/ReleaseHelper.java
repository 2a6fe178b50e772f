package com.solnobex.android.asmr.widget;

/** Frees what a fragment holds (players, animations) when it is destroyed. */
public interface ReleaseHelper {
    void release();
}
