package com.evveza.wy.audio;

import com.evveza.wy.audio.entity.AudioVolumeInfo;

import java.util.List;

/**
 * Stand-in for the com.evveza.wy audio engine's callback class (the engine is a device that
 * can't run here). Only the callbacks the app's engine manager overrides; all default to nothing.
 */
public abstract class AudioEngineHandler {
    public void onJoinChannelSuccess(long channelId, long uid) {
    }

    public void onJoinChannelFailed(long channelId, int code) {
    }

    public void onLeaveChannel() {
    }

    public void onAudioVolumeIndication(List<AudioVolumeInfo> speakers, int totalVolume) {
    }
}
