/*
 * Serializable snapshot of playback: an int state, seconds played, the MediaInfo playing and an
 * extra int time, all held through plain getters and setters with no checks.
 */
package com.solnobex.android.asmr.bean;

import java.io.Serializable;

/**
 * <p> 音频播放状态 </p>
 *
 */

public class AudioPlayState implements Serializable {
    /**
     * A raw code; no values are defined or validated in this class.
     */
    private int state;
    private int playSeconds;
    private MediaInfo mediaInfo;
    /**
     * Stored as given; its unit is not set here.
     */
    private int extTime;

    public int getExtTime() {
        return extTime;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlaySeconds() {
        return playSeconds;
    }

    public int getState() {
        return state;
    }

    public void setExtTime(int extTime) {
        this.extTime = extTime;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public void setPlaySeconds(int playSeconds) {
        this.playSeconds = playSeconds;
    }

    public void setState(int state) {
        this.state = state;
    }
}
