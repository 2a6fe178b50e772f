/*
 * Process-wide singleton front end for the audio SDK, created and destroyed through synchronized
 * static methods. The static setters write into one shared AudioConfig that create hands to the
 * AudioEngineImpl constructor, so configure before calling create. Destroy only drops the instance
 * and leaves the config as it is, so settings carry over to the next create. The abstract methods
 * define the channel, mixing, recording and volume operations that the implementation supplies.
 */
package com.evveza.wy.audio;

import android.content.Context;

import com.evveza.wy.audio.constant.AECMode;
import com.evveza.wy.audio.constant.AudioRecordQuality;
import com.evveza.wy.audio.constant.AudioRole;
import com.evveza.wy.audio.entity.AudioConfig;

/**
 * 音频 SDK 操作主体，应用音频 SDK 的方法，例如开始一个会话
 * 都需要调用这个类中的方法。使用此类前，确保通过 create 创建一个实例
 * 一个进程只能创建一个 AudioEngine 实例
 */
public abstract class AudioEngine {

    /**
     * The single live engine. It is null before create and after destroy, and both of those
     * methods guard it with the class lock.
     */
    private static AudioEngine mInstance;

    /**
     * Filled from defaultConfig when the class loads and never reset, so values set before one
     * create still apply after destroy and a later create.
     */
    private static AudioConfig config = AudioConfig.defaultConfig();


    public static synchronized AudioEngine create(
            Context context, String appId, AudioEngineHandler handler) throws Exception {
        // If an engine already exists, the new context, appId and handler are ignored. For
        // example, a second call with a different appId still returns the first engine.
        if (mInstance == null) {
            mInstance = new AudioEngineImpl(context, appId, config, handler);
        }

        return mInstance;
    }

    public static synchronized void destroy() {
        // A repeated destroy is harmless because it finds null. doDestroy runs before the field is
        // cleared, so if it throws, mInstance stays set.
        if (mInstance != null) {
            mInstance.doDestroy();
            mInstance = null;
        }
    }


    /**
     * Hook where the subclass releases its resources. Inside this class it is only called from
     * destroy.
     */
    abstract void doDestroy();


    /**
     * 设置生产/测试环境的域名及备用ip
     */
    public static void setConDomainIP(String proEnvDomain, String proEnvBackupIp, String betaEnvDomain, String betaEnvBackupIp) {
        // Values are stored exactly as given, with no validation and nulls allowed.
        config.proEnvDomain = proEnvDomain;
        config.proEnvBackupIp = proEnvBackupIp;
        config.betaEnvDomain = betaEnvDomain;
        config.betaEnvBackupIp = betaEnvBackupIp;
    }

    /**
     * 是否是调试模式
     */
    public static void setDebugMode(boolean mode) {
        config.DebugMode = mode;
    }

    /**
     * 是否是测试模式
     */
    public static void setDevelopMode(boolean mode) {
        config.developMode = mode;
    }

    /**
     * 日志文件目录
     */
    public static void setLogFileDir(String logPath) {
        config.logDir = logPath;
    }

    /**
     * 设置音频参数
     */
    public static void setRecordingAudioFrameParameters(int sampleRate, int channel) {
        // Replaces the default 44100 Hz and 2 channels without any range check.
        config.sampleRate = sampleRate;
        config.channels = channel;
    }

    /**
     * 设置信令Ip
     */
    public static void setSignalIp(String signalIp) {
        config.signalIp = signalIp;
    }

    /**
     * 设置信令端口号
     */
    public static void setSignalPort(int signalPort) {
        config.signalPort = signalPort;
    }


    public abstract void joinChannel(long uid, long channnelId, String token);


    public abstract void leaveChannel();


    /**
     * Does nothing at this level unless a subclass overrides it.
     */
    public void setAudioProfile(int profile, int scenario) {
    }


    public abstract boolean setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker);


    public abstract boolean setAudioEncodeBitRate(int bitRate);


    public abstract int getAudioEncodeBitRate();


    public abstract void muteLocalAudioStream(boolean mute);


    public abstract void muteAllRemoteAudioStreams(boolean mute);


    public abstract int adjustRecordingSignalVolume(int volume);

    public abstract int adjustSpeakerVolume(int volume);


    public abstract int adjustAudioMixingVolume(int volume);


    public abstract int startAudioMixing(String filePath);


    public abstract int stopAudioMixing();


    public abstract boolean startAudioRecording(String filePath, AudioRecordQuality quality);


    public abstract boolean stopAudioRecording();


    public abstract int pauseAudioMixing();


    public abstract int resumeAudioMixing();


    public abstract long getAudioMixingDuration();


    public abstract long getAudioMixingCurrentPosition();


    public abstract long setAudioMixingPosition(long seekTime);


    public abstract void setParams(String key, String parameters);

    /**
     * Also a no-op here unless overridden.
     */
    public void setChannelProfile(int profile) {
    }

    public abstract void setRole(AudioRole role);

    public abstract boolean setDenioseLevel(int level);


    public abstract void enableAudioVolumeIndication(int interval, int smooth);


    public abstract void openCdn(String url, long uid, String profile);

    public abstract void closeCdn();



    public abstract void setAEC(boolean isResult);

    public abstract void setEnergyVadFlag(boolean isResult);

    public abstract void setAudioMixingVAD(boolean isResult);

    public abstract void setAECMode(AECMode mode);

    public abstract void setDriveMode(int type);

    public abstract void setLoopBack(boolean enable);
}
