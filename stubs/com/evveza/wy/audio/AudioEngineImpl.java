package com.evveza.wy.audio;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.evveza.wy.audio.constant.AECMode;
import com.evveza.wy.audio.constant.AudioRecordQuality;
import com.evveza.wy.audio.constant.AudioRole;
import com.evveza.wy.audio.entity.AudioConfig;
import com.evveza.wy.audio.entity.AudioVolumeInfo;

import java.io.File;
import java.util.Collections;

/**
 * Stand-in for the com.evveza.wy audio engine (a native device that can't run here). It keeps
 * the channel, role, mute and mixing state the calls set, and answers with the callbacks a real
 * engine would give: join and leave at once, and volume reports every interval while in the
 * channel (the local user's recording volume while broadcasting unmuted, else 0).
 */
class AudioEngineImpl extends AudioEngine {
    private final AudioEngineHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private long uid;
    private long channelId;
    private boolean inChannel;
    private boolean broadcaster;
    private boolean localMuted;
    private int recordingVolume = 100;
    private int volumeInterval;
    private String mixingPath;
    private long mixingStartedAt;
    private long mixingPausedAt = -1;
    private long mixingDuration;

    AudioEngineImpl(Context context, String appId, AudioConfig config, AudioEngineHandler handler) {
        this.handler = handler;
    }

    private final Runnable volumeReport = new Runnable() {
        @Override
        public void run() {
            if (!inChannel || volumeInterval <= 0) return;
            int volume = broadcaster && !localMuted ? recordingVolume : 0;
            if (handler != null) {
                handler.onAudioVolumeIndication(Collections.singletonList(new AudioVolumeInfo(uid, volume)), volume);
            }
            main.postDelayed(this, volumeInterval);
        }
    };

    @Override
    void doDestroy() {
        leaveChannel();
    }

    @Override
    public void joinChannel(long uid, long channnelId, String token) {
        this.uid = uid;
        this.channelId = channnelId;
        if (channnelId <= 0) {
            if (handler != null) handler.onJoinChannelFailed(channnelId, -1);
            return;
        }
        inChannel = true;
        if (handler != null) handler.onJoinChannelSuccess(channnelId, uid);
        if (volumeInterval > 0) main.postDelayed(volumeReport, volumeInterval);
    }

    @Override
    public void leaveChannel() {
        if (!inChannel) return;
        inChannel = false;
        main.removeCallbacks(volumeReport);
        stopAudioMixing();
        if (handler != null) handler.onLeaveChannel();
    }

    @Override
    public boolean setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return true;
    }

    @Override
    public boolean setAudioEncodeBitRate(int bitRate) {
        return true;
    }

    @Override
    public int getAudioEncodeBitRate() {
        return 0;
    }

    @Override
    public void muteLocalAudioStream(boolean mute) {
        localMuted = mute;
    }

    @Override
    public void muteAllRemoteAudioStreams(boolean mute) {
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return 0;
    }

    @Override
    public int adjustSpeakerVolume(int volume) {
        return 0;
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    @Override
    public int startAudioMixing(String filePath) {
        if (!inChannel || filePath == null || !new File(filePath).exists()) return -1;
        mixingPath = filePath;
        mixingDuration = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (d != null) mixingDuration = Long.parseLong(d);
            retriever.release();
        } catch (Exception ignored) {
        }
        mixingStartedAt = SystemClock.elapsedRealtime();
        mixingPausedAt = -1;
        return 0;
    }

    @Override
    public int stopAudioMixing() {
        mixingPath = null;
        mixingPausedAt = -1;
        return 0;
    }

    @Override
    public boolean startAudioRecording(String filePath, AudioRecordQuality quality) {
        return false;
    }

    @Override
    public boolean stopAudioRecording() {
        return false;
    }

    @Override
    public int pauseAudioMixing() {
        if (mixingPath == null) return -1;
        if (mixingPausedAt < 0) mixingPausedAt = SystemClock.elapsedRealtime();
        return 0;
    }

    @Override
    public int resumeAudioMixing() {
        if (mixingPath == null) return -1;
        if (mixingPausedAt >= 0) {
            mixingStartedAt += SystemClock.elapsedRealtime() - mixingPausedAt;
            mixingPausedAt = -1;
        }
        return 0;
    }

    @Override
    public long getAudioMixingDuration() {
        return mixingPath == null ? 0 : mixingDuration;
    }

    @Override
    public long getAudioMixingCurrentPosition() {
        if (mixingPath == null) return 0;
        long now = mixingPausedAt >= 0 ? mixingPausedAt : SystemClock.elapsedRealtime();
        long position = now - mixingStartedAt;
        return mixingDuration > 0 ? Math.min(position, mixingDuration) : position;
    }

    @Override
    public long setAudioMixingPosition(long seekTime) {
        if (mixingPath == null) return -1;
        long now = mixingPausedAt >= 0 ? mixingPausedAt : SystemClock.elapsedRealtime();
        mixingStartedAt = now - seekTime;
        return 0;
    }

    @Override
    public void setParams(String key, String parameters) {
    }

    @Override
    public void setRole(AudioRole role) {
        broadcaster = role == AudioRole.BROADCASTER;
    }

    @Override
    public boolean setDenioseLevel(int level) {
        return true;
    }

    @Override
    public void enableAudioVolumeIndication(int interval, int smooth) {
        volumeInterval = interval;
        main.removeCallbacks(volumeReport);
        if (inChannel && interval > 0) main.postDelayed(volumeReport, interval);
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
