package com.evveza.wy.audio;

import android.content.Context;

import com.evveza.wy.audio.constant.AECMode;
import com.evveza.wy.audio.constant.AudioRecordQuality;
import com.evveza.wy.audio.constant.AudioRole;
import com.evveza.wy.audio.entity.AudioConfig;

/**
 * Stand-in for the audio SDK's engine, a device this build has not got: it keeps the settings
 * and channel state the app gives it and plays, records and streams nothing.
 */
final class AudioEngineImpl extends AudioEngine {

    private long channelId;
    private boolean localMuted;
    private boolean remoteMuted;
    private int bitRate;
    private int recordingVolume = 100;
    private int speakerVolume = 100;
    private int mixingVolume = 100;
    private String mixingFile;
    private long mixingPosition;
    private boolean recording;
    private AudioRole role;

    AudioEngineImpl(Context context, String appId, AudioConfig config, AudioEngineHandler handler) {
    }

    @Override
    void doDestroy() {
        leaveChannel();
    }

    @Override
    public void joinChannel(long uid, long channnelId, String token) {
        channelId = channnelId;
    }

    @Override
    public void leaveChannel() {
        channelId = 0;
        stopAudioMixing();
        stopAudioRecording();
    }

    @Override
    public boolean setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return true;
    }

    @Override
    public boolean setAudioEncodeBitRate(int bitRate) {
        this.bitRate = bitRate;
        return true;
    }

    @Override
    public int getAudioEncodeBitRate() {
        return bitRate;
    }

    @Override
    public void muteLocalAudioStream(boolean mute) {
        localMuted = mute;
    }

    @Override
    public void muteAllRemoteAudioStreams(boolean mute) {
        remoteMuted = mute;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return 0;
    }

    @Override
    public int adjustSpeakerVolume(int volume) {
        speakerVolume = volume;
        return 0;
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        mixingVolume = volume;
        return 0;
    }

    @Override
    public int startAudioMixing(String filePath) {
        mixingFile = filePath;
        mixingPosition = 0;
        return 0;
    }

    @Override
    public int stopAudioMixing() {
        mixingFile = null;
        mixingPosition = 0;
        return 0;
    }

    @Override
    public boolean startAudioRecording(String filePath, AudioRecordQuality quality) {
        recording = true;
        return true;
    }

    @Override
    public boolean stopAudioRecording() {
        boolean was = recording;
        recording = false;
        return was;
    }

    @Override
    public int pauseAudioMixing() {
        return 0;
    }

    @Override
    public int resumeAudioMixing() {
        return 0;
    }

    @Override
    public long getAudioMixingDuration() {
        return 0;
    }

    @Override
    public long getAudioMixingCurrentPosition() {
        return mixingPosition;
    }

    @Override
    public long setAudioMixingPosition(long seekTime) {
        mixingPosition = seekTime;
        return 0;
    }

    @Override
    public void setParams(String key, String parameters) {
    }

    @Override
    public void setRole(AudioRole role) {
        this.role = role;
    }

    @Override
    public boolean setDenioseLevel(int level) {
        return true;
    }

    @Override
    public void enableAudioVolumeIndication(int interval, int smooth) {
    }

    @Override
    public void openCdn(String url, long uid, String profile) {
    }

    @Override
    public void closeCdn() {
    }

    @Override
    public void setAEC(boolean isResult) {
    }

    @Override
    public void setEnergyVadFlag(boolean isResult) {
    }

    @Override
    public void setAudioMixingVAD(boolean isResult) {
    }

    @Override
    public void setAECMode(AECMode mode) {
    }

    @Override
    public void setDriveMode(int type) {
    }

    @Override
    public void setLoopBack(boolean enable) {
    }
}
