/*
 * Singleton that silences room audio and local playback. applyRoomMute records in two flags what
 * it changed: remote mute, and a switch away from the current role. restoreRoomAudio undoes only
 * those changes and then clears the flags. setMuted changes mute directly without touching the
 * flags.
 */
package app.playertimer;

import com.solnobex.android.asmr.app.VoiceApplication;
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

import com.solnobex.android.asmr.media.AudioPlayerManager;

/**
 * 房间音频控制工具类
 * 封装房间远端静音管理能力，屏蔽房间属性、麦位判断等细节
 */
public class RoomAudioMuter {

    /**
     * True only if applyRoomMute turned remote mute on itself, so restore never unmutes audio that
     * was muted elsewhere.
     */
    private boolean remoteMuted;
    private boolean roleSwitched;

    private RoomAudioMuter() {}

    private static class RoomAudioMuterHolder {
        private static final RoomAudioMuter INSTANCE = new RoomAudioMuter();

        static RoomAudioMuter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例实例
     * @return RoomAudioMuter实例
     */
    public static RoomAudioMuter getInstance() {
        return RoomAudioMuterHolder.getInstance();
    }

    /**
     * 暂停所有音频播放
     * 包括语音播放和背景音乐
     */
    public void pauseAllPlayback() {
        pauseVoiceAudio();
        pauseBackgroundMusic();
    }

    /**
     * 静音并暂停播放
     * 设置房间静音状态并暂停背景音乐
     */
    public void muteAndPause() {
        setMuted(true);
        pauseBackgroundMusic();
    }

    /**
     * 更新静音状态
     * @param muted 是否静音
     */
    public void updateMuteState(boolean muted) {
        // Both branches end by pausing voice playback; background music is left alone here.
        if (muted) {
            applyRoomMute();
        } else {
            restoreRoomAudio();
        }
        pauseVoiceAudio();
    }

    public void applyRoomMute() {
        // Flags are cleared first, so after an early return outside a room, restore does nothing.
        remoteMuted = false;
        roleSwitched = false;
        if (!AvRoomDataManager.get().isInRoom()) {
            return;
        }
        if (!AudioEngineManager.get().isRemoteMute()) {
            AudioEngineManager.get().setRemoteMute(true);
            remoteMuted = true;
        }
        if (AvRoomDataManager.get().isOnMic(AuthModel.get().getCurrentUid())) {
            // The user is already in the audience role: roleSwitched stays false, so restore
            // leaves the role as it is.
            if (AudioEngineManager.get().isAudienceRole()) {
                return;
            }
            // 切换为观众角色
            AudioEngineManager.get().setRole(2);
            roleSwitched = true;
        }
    }

    public void restoreRoomAudio() {
        if (remoteMuted) {
            AudioEngineManager.get().setRemoteMute(false);
        }
        // The role is restored only if the user is still on mic; leaving the mic in between skips
        // it.
        if (AvRoomDataManager.get().isOnMic(AuthModel.get().getCurrentUid())
                && roleSwitched) {
            // 恢复原角色
            AudioEngineManager.get().setRole(1);
        }
        remoteMuted = false;
        roleSwitched = false;
    }

    /**
     * 设置远端静音状态
     * @param muted 是否静音
     */
    public void setMuted(boolean muted) {
        // Outside a room nothing changes; local mute is also set only for a user who is on mic.
        if (AvRoomDataManager.get().isInRoom()) {
            AudioEngineManager.get().setRemoteMute(muted);
            if (AvRoomDataManager.get().isOnMic(AuthModel.get().getCurrentUid())) {
                AudioEngineManager.get().setMute(muted);
            }
        }
    }

    /**
     * 暂停语音播放
     * 检查是否正在播放，如果正在播放则暂停
     */
    protected void pauseVoiceAudio() {
        // Pauses only when something is playing, so calls while paused do nothing.
        if (VoiceApplication.getInstance().isPlaying()) {
            VoiceApplication.getInstance().pausePlayback();
        }
    }

    /**
     * 暂停背景音乐
     * 检查是否正在播放，如果正在播放则暂停
     */
    protected void pauseBackgroundMusic() {
        if (AudioPlayerManager.INSTANCE.isPlaying()) {
            AudioPlayerManager.INSTANCE.pause();
        }
    }
}
