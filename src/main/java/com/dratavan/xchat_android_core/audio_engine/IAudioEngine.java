/*
 * Declares what the app needs from a voice engine: entering and leaving a channel, mixing a music
 * file into the outgoing audio, echo cancellation and loop-back, the audience or broadcaster role,
 * and muting local or remote audio. The mixing calls return an int status and setRole a boolean,
 * so callers can tell whether the engine acted.
 */
package com.dratavan.xchat_android_core.audio_engine;

/**
 * 各音频引擎统一的接口，AudioEngineManager 通过它调用当前引擎
 */
public interface IAudioEngine {

    void enterChannel(long channelId, long uid);

    void reEnterChannel(long channelId, long uid);

    void leaveChannel();

    void resetChannel();

    /**
     * Only the engines that buffer playback act on it; the others ignore it.
     */
    default void delayStartPlay(long time) {
    }

    void adjustAudioMixingVolume(int volume);

    void adjustRecordingSignalVolume(int volume);

    int getAudioMixingCurrentPosition();

    int getAudioMixingDuration();

    int startAudioMixing(String filePath, boolean loopBack, int replace);

    int stopAudioMixing();

    int pauseAudioMixing();

    int resumeAudioMixing();

    void setChatRoomOnlineStatus(boolean enable);

    void switchAECMode();

    void switchLoopBack(boolean enable);

    boolean isAECModeSoft();

    boolean isEnableLoopBack();

    boolean isAudienceRole();

    boolean isEnableAEC();

    void setAEC(boolean enable);

    boolean setRole(int role);

    void setMute(boolean enable);

    void setASMRMode(boolean open);

    boolean isMute();

    void setRemoteMute(long uid, boolean enable);

    void setRemoteMute(boolean enable);

    boolean isRemoteMute();
}
