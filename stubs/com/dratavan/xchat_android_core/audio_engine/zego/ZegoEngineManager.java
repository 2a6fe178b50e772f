/*
 * Keeps the channel, uid, room, role, mute, AEC and mixing flags in fields and makes no sound: the
 * volume, ASMR and online-status calls have empty bodies, the mixing position and duration are
 * always 0, and starting a mix only records the path and sets isMusicPlaying.
 */
package com.dratavan.xchat_android_core.audio_engine.zego;

import android.content.Context;

import com.dratavan.xchat_android_core.audio_engine.BaseEngine;

/**
 * Stand-in for the Zego audio engine (the Zego SDK is a native device that is not served here).
 * It keeps the channel, role, mute and mixing state that AudioEngineManager's calls set, so the
 * rooms that pick Zego (sdkType 0) enter, leave and switch roles; it plays and reports no sound.
 */
public class ZegoEngineManager extends BaseEngine {
    private boolean enableAEC = true;
    private boolean aecModeSoft;
    private String mixingPath;

    public ZegoEngineManager(Context context) {
        super(context);
    }

    @Override
    public void enterChannel(long channelId, long uid) {
        this.channelId = channelId;
        this.uid = uid;
        isAudienceRole = true;
        setInRoom(true);
    }

    @Override
    public void reEnterChannel(long channelId, long uid) {
        leaveChannel();
        enterChannel(channelId, uid);
    }

    @Override
    public void leaveChannel() {
        setInRoom(false);
        isMute = false;
        isRemoteMute = false;
        mixingPath = null;
        isMusicPlaying = false;
        speakQueueMembersPosition.clear();
    }

    @Override
    public void resetChannel() {
        leaveChannel();
    }

    @Override
    public void adjustAudioMixingVolume(int volume) {
    }

    @Override
    public void adjustRecordingSignalVolume(int volume) {
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        return 0;
    }

    @Override
    public int getAudioMixingDuration() {
        return 0;
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopBack, int replace) {
        if (!inRoom || filePath == null) return -1;
        mixingPath = filePath;
        isMusicPlaying = true;
        return 0;
    }

    @Override
    public int stopAudioMixing() {
        mixingPath = null;
        isMusicPlaying = false;
        return 0;
    }

    @Override
    public int pauseAudioMixing() {
        isMusicPlaying = false;
        return mixingPath == null ? -1 : 0;
    }

    @Override
    public int resumeAudioMixing() {
        isMusicPlaying = mixingPath != null;
        return mixingPath == null ? -1 : 0;
    }

    @Override
    public void setChatRoomOnlineStatus(boolean enable) {
    }

    @Override
    public void switchAECMode() {
        aecModeSoft = !aecModeSoft;
    }

    @Override
    public boolean isAECModeSoft() {
        return aecModeSoft;
    }

    @Override
    public boolean isEnableLoopBack() {
        return enableLoopBack;
    }

    @Override
    public boolean isEnableAEC() {
        return enableAEC;
    }

    @Override
    public void setAEC(boolean enable) {
        enableAEC = enable;
    }

    @Override
    public boolean setRole(int role) {
        if (!inRoom) return false;
        isAudienceRole = role != ROLE_BROADCASTER;
        return true;
    }

    @Override
    public void setMute(boolean enable) {
        isMute = enable;
    }

    @Override
    public void setASMRMode(boolean open) {
    }

    @Override
    public void setRemoteMute(long uid, boolean enable) {
        isRemoteMute = enable;
    }

    @Override
    public void setRemoteMute(boolean enable) {
        isRemoteMute = enable;
    }
}
