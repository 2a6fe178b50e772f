/*
 * Process-wide facade that owns one audio engine and forwards room, mixing, AEC, role and mute
 * calls to it. installContext must run before initRtcEngine, because the engine is built with
 * whatever context is stored at that moment. initRtcEngine picks the concrete engine by type and
 * replaces any earlier one. Until an engine exists, each forwarding method does nothing, and each
 * query returns 0 or false, so callers cannot tell an absent engine from a real zero or false
 * result.
 */
package com.dratavan.xchat_android_core.audio_engine;

import android.content.Context;

import com.dratavan.xchat_android_core.audio_engine.tencent.TencentEngineManager;
import com.dratavan.xchat_android_core.audio_engine.wj.WJAudioConstant;
import com.dratavan.xchat_android_core.audio_engine.wj.WJAudioEngineManager;
import com.dratavan.xchat_android_core.audio_engine.zego.ZegoEngineManager;
import com.dratavan.xchat_android_core.user.UserModel;

import logging.Logger;

/**
 * 音频引擎相关
 */

public class AudioEngineManager  {

    // 目前使用的音频引擎
    private IAudioEngine iAudioEngine;
    /**
     * Set only by installContext and passed to each engine that initRtcEngine creates; it stays
     * null until installed.
     */
    private Context context;

    /**
     * Singleton access through the holder class, so the instance is created on first use.
     */
    public static AudioEngineManager get() {
        return Helper.getInstance();
    }

    private AudioEngineManager() {}

    // 初始化引擎
    public void initRtcEngine(EngineType type) {
        // Calling this again swaps in a new engine object without releasing the previous one here.
        switch (type) {
            case TYPE_WJ:
                // The WJ business uid is refreshed only when a cached login user exists; otherwise
                // WJAudioConstant.BUSINESS_UID keeps whatever value it held before.
                if (UserModel.get().getCacheLoginUserInfo() != null)
                    WJAudioConstant.BUSINESS_UID =
                            String.valueOf(UserModel.get().getCacheLoginUserInfo().getErbanNo());
                iAudioEngine = new WJAudioEngineManager(context);
                break;
            case TYPE_TENCENT:
                iAudioEngine = new TencentEngineManager(context);
                break;
            // TYPE_ZEGO and any other value land here, so Zego is the fallback engine.
            default:
                iAudioEngine = new ZegoEngineManager(context);
                break;
        }
    }

    /**
     * 安装上下文
     *
     * @param context 上下文
     */
    public void installContext(Context context) {
        // Affects only engines created after this call, not one that is already initialised.
        this.context = context;
    }

    public void enterChannel(long channelId, long uid) {
        // Every forwarding method repeats this guard, so calls made before initRtcEngine are
        // silently dropped.
        if (iAudioEngine == null) {
            return;
        }
        iAudioEngine.enterChannel(channelId, uid);
    }

    public void reEnterChannel(long channelId, long uid) {
        if (iAudioEngine == null) {
            return;
        }
        iAudioEngine.reEnterChannel(channelId, uid);
    }

    public void leaveChannel() {
        if (iAudioEngine == null) {
            return;
        }
        iAudioEngine.leaveChannel();
    }

    public void resetChannel() {
        if (iAudioEngine == null) {
            return;
        }
        iAudioEngine.resetChannel();
    }

    public void delayStartPlay(long time) {
        if (iAudioEngine == null) {
            return;
        }
        iAudioEngine.delayStartPlay(time);
    }

    public void adjustAudioMixingVolume(int volume) {
        if (iAudioEngine == null) {
            return;
        }
        iAudioEngine.adjustAudioMixingVolume(volume);
    }

    public void adjustRecordingSignalVolume(int volume) {
        if (iAudioEngine == null) {
            return;
        }
        iAudioEngine.adjustRecordingSignalVolume(volume);

    }

    /**
     * Returns 0 when there is no engine, which reads the same as position zero.
     */
    public int getAudioMixingCurrentPosition() {
        if (iAudioEngine == null) {
            return 0;
        }
        return iAudioEngine.getAudioMixingCurrentPosition();
    }

    public int getAudioMixingDuration() {
        if (iAudioEngine == null) {
            return 0;
        }
        return iAudioEngine.getAudioMixingDuration();
    }

    /**
     * Passes loopBack and replace through unchanged; without an engine the result is 0, not an
     * error code.
     */
    public int startAudioMixing(String filePath, boolean loopBack, int replace) {
        if (iAudioEngine == null) {
            return 0;
        }
        return iAudioEngine.startAudioMixing(filePath, loopBack, replace);
    }

    public int stopAudioMixing() {
        if (iAudioEngine == null) {
            return 0;
        }
        return iAudioEngine.stopAudioMixing();
    }

    public int pauseAudioMixing() {
        if (iAudioEngine == null) {
            return 0;
        }
        return iAudioEngine.pauseAudioMixing();
    }

    public int resumeAudioMixing() {
        if (iAudioEngine == null) {
            return 0;
        }
        return iAudioEngine.resumeAudioMixing();
    }

    public void setChatRoomOnlineStatus(boolean enable) {
        if (iAudioEngine == null) {
            return;
        }
        iAudioEngine.setChatRoomOnlineStatus(enable);
    }

    /**
     * Unlike most setters here, this one logs the early call before returning.
     */
    public void switchAECMode() {
        if (iAudioEngine == null) {
            Logger.log("CORE", "switchAECMode called before Audio engine init!!!!");
            return;
        }
        iAudioEngine.switchAECMode();
    }

    public void switchLoopBack(boolean enable) {
        if (iAudioEngine == null) {
            Logger.log("CORE", "switchLoopBack called before Audio engine init!!!!");
            return;
        }
        iAudioEngine.switchLoopBack(enable);
    }

    public boolean isAECModeSoft() {
        // Short-circuits, so an absent engine reports false without touching it.
        return iAudioEngine != null && iAudioEngine.isAECModeSoft();
    }

    public boolean isEnableLoopBack() {
        return iAudioEngine != null && iAudioEngine.isEnableLoopBack();
    }

    public boolean isAudienceRole() {
        if (iAudioEngine == null) {
            Logger.log("CORE", "isAudienceRole called before Audio engine init!!!!");
            return false;
        }
        return iAudioEngine.isAudienceRole();
    }

    public boolean isEnableAEC() {
        return iAudioEngine != null && iAudioEngine.isEnableAEC();
    }

    public void setAEC(boolean enable) {
        if (iAudioEngine == null) {
            Logger.log("CORE", "switchAECMode called before Audio engine init!!!!");
            return;
        }
        iAudioEngine.setAEC(enable);
    }

    public boolean setRole(int role) {
        // A false result can mean either that no engine exists or that the engine refused the
        // role.
        return iAudioEngine != null && iAudioEngine.setRole(role);
    }

    public void setMute(boolean enable) {
        if (iAudioEngine == null) {
            return;
        }
        iAudioEngine.setMute(enable);

    }

    public void setASMRMode(boolean open) {
        if (iAudioEngine == null) {
            return;
        }

        iAudioEngine.setASMRMode(open);
    }

    /**
     * Logs and returns false when there is no engine, so an uninitialised manager reports itself
     * unmuted.
     */
    public boolean isMute() {
        if (iAudioEngine == null) {
            Logger.log("CORE", "isMute called before Audio engine init!!!!");
            return false;
        }
        return iAudioEngine.isMute();
    }

    /**
     * Mutes or unmutes one remote user by uid; the overload below takes no uid.
     */
    public void setRemoteMute(long uid, boolean enable) {
        if (iAudioEngine == null) {
            return;
        }
        iAudioEngine.setRemoteMute(uid, enable);
    }

    public void setRemoteMute(boolean enable) {
        if (iAudioEngine == null) {
            return;
        }
        iAudioEngine.setRemoteMute(enable);
    }

    public boolean isRemoteMute() {
        if (iAudioEngine == null) {
            Logger.log("CORE", "isRemoteMute called before Audio engine init!!!!");
            return false;
        }
        return iAudioEngine.isRemoteMute();
    }

    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE when Helper is first loaded, which
     * gives thread-safe lazy creation without locking.
     */
    private static final class Helper {
        private static final AudioEngineManager INSTANCE = new AudioEngineManager();

        static AudioEngineManager getInstance() {
            return INSTANCE;
        }
    }
}
