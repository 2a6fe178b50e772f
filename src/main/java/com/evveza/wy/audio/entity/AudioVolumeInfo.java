/*
 * Immutable pair of a user id and a volume level, set once by the constructor and read through
 * getters.
 */
package com.evveza.wy.audio.entity;

public class AudioVolumeInfo {

    private final long uid;
    private final int volume;

    public AudioVolumeInfo(long userId, int volume) {
        this.uid = userId;
        this.volume = volume;
    }

    public long getUid() {
        return uid;
    }

    public int getVolume() {
        return volume;
    }
}
