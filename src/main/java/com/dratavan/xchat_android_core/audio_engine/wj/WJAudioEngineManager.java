/*
 * Drives the voice SDK's AudioEngine, building a fresh engine for each join and destroying it on
 * leave. enterChannel creates the engine with the shared handler, starts it as audience, turns on
 * volume reports and joins. The handler's callbacks set the in-room flag, exit the chat room when
 * a join fails, and turn volume reports into the seats now speaking, published on the room event
 * stream. Setters such as mute, role and AEC record their value in a field and forward it only
 * while an engine exists; otherwise the calls return -1, 0 or false.
 */
package com.dratavan.xchat_android_core.audio_engine.wj;

import android.content.Context;

import com.dratavan.xchat_android_core.audio_engine.BaseEngine;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.evveza.wy.WJMediaEngine;
import com.evveza.wy.audio.AudioEngine;
import com.evveza.wy.audio.AudioEngineHandler;
import com.evveza.wy.audio.constant.AECMode;
import com.evveza.wy.audio.constant.AudioRole;
import com.evveza.wy.audio.entity.AudioVolumeInfo;

import java.util.List;

import logging.Logger;

/**
 * 网聚音频引擎：通过 com.evveza.wy 的 AudioEngine 进出频道、上下麦、静音和混音
 */
public class WJAudioEngineManager extends BaseEngine {
    private static final String TAG = "WJAudioEngineManager";

    /**
     * Null before enterChannel and after leaveChannel; each method that uses it checks for null
     * first.
     */
    private AudioEngine audioEngine;
    private boolean enableAEC = true;
    private boolean aecModeSoft = false;

    public WJAudioEngineManager(Context context) {
        super(context);
    }

    /**
     * Passed to each engine created in enterChannel, so this one handler serves every join.
     */
    private final AudioEngineHandler handler = new AudioEngineHandler() {
        @Override
        public void onJoinChannelSuccess(long channelId, long uid) {
            Logger.info(TAG, "onJoinChannelSuccess: " + channelId + ", " + uid);
            setInRoom(true);
        }

        @Override
        public void onJoinChannelFailed(long channelId, int code) {
            Logger.info(TAG, "onJoinChannelFailed: " + channelId + ", " + code);
            // A failed join also exits the chat room whose id is the channel id.
            ChatRoomManager.getModel().exitRoom(channelId);
        }

        @Override
        public void onLeaveChannel() {
            setInRoom(false);
        }

        @Override
        public void onAudioVolumeIndication(List<AudioVolumeInfo> speakers, int totalVolume) {
            // With no room open or nothing reported, the method returns before clearing, so no
            // event is sent and the previous list is kept.
            if (AvRoomDataManager.get().getCurrentRoom() == null || speakers == null || speakers.isEmpty()) {
                return;
            }
            speakQueueMembersPosition.clear();
            for (AudioVolumeInfo info : speakers) {
                int position = AvRoomDataManager.get().getMicPosition(info.getUid());
                // A position of Integer.MIN_VALUE is skipped, as is any volume of 0 or less:
                // speakers uid 7 at volume 30 on seat 2 and uid 9 at volume 0 on seat 4 give the
                // list [2].
                if (position != Integer.MIN_VALUE && info.getVolume() > 0) {
                    speakQueueMembersPosition.add(position);
                }
            }
            ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                    .onNext(new RoomEvent().setEvent(13).setMicPositionList(speakQueueMembersPosition));
        }
    };

    @Override
    public void enterChannel(long channelId, long uid) {
        // Stored first, so they hold the new ids even when engine creation fails below.
        this.channelId = channelId;
        this.uid = uid;
        try {
            audioEngine = WJMediaEngine.createAudioEngine(context, WJAudioConstant.APP_ID, handler);
        } catch (Exception e) {
            Logger.error(TAG, "createAudioEngine failed: " + e.getMessage());
            return;
        }
        // Each join starts in the audience role; setRole is the way onto the mic.
        audioEngine.setRole(AudioRole.AUDIENCE);
        isAudienceRole = true;
        audioEngine.enableAudioVolumeIndication(400, 3);
        audioEngine.joinChannel(uid, channelId, WJAudioConstant.BUSINESS_UID);
    }

    @Override
    public void reEnterChannel(long channelId, long uid) {
        leaveChannel();
        enterChannel(channelId, uid);
    }

    @Override
    public void leaveChannel() {
        if (audioEngine != null) {
            audioEngine.leaveChannel();
        }
        // Called even when no engine exists; the flags below are reset so the next join starts
        // unmuted, with remote audio on and no music marked playing.
        WJMediaEngine.destroyAudioEngine();
        audioEngine = null;
        inRoom = false;
        isMute = false;
        isRemoteMute = false;
        isMusicPlaying = false;
        speakQueueMembersPosition.clear();
    }

    @Override
    public void resetChannel() {
        leaveChannel();
    }

    @Override
    public void adjustAudioMixingVolume(int volume) {
        if (audioEngine != null) audioEngine.adjustAudioMixingVolume(volume);
    }

    @Override
    public void adjustRecordingSignalVolume(int volume) {
        if (audioEngine != null) audioEngine.adjustRecordingSignalVolume(volume);
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        return audioEngine == null ? 0 : (int) audioEngine.getAudioMixingCurrentPosition();
    }

    @Override
    public int getAudioMixingDuration() {
        return audioEngine == null ? 0 : (int) audioEngine.getAudioMixingDuration();
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopBack, int replace) {
        // Gives -1 without an engine; music counts as playing only when the engine returns 0, and
        // loopBack and replace are not passed on.
        if (audioEngine == null) return -1;
        int result = audioEngine.startAudioMixing(filePath);
        isMusicPlaying = result == 0;
        return result;
    }

    @Override
    public int stopAudioMixing() {
        isMusicPlaying = false;
        return audioEngine == null ? -1 : audioEngine.stopAudioMixing();
    }

    @Override
    public int pauseAudioMixing() {
        isMusicPlaying = false;
        return audioEngine == null ? -1 : audioEngine.pauseAudioMixing();
    }

    @Override
    public int resumeAudioMixing() {
        if (audioEngine == null) return -1;
        isMusicPlaying = true;
        return audioEngine.resumeAudioMixing();
    }

    @Override
    public void setChatRoomOnlineStatus(boolean enable) {
        Logger.info(TAG, "setChatRoomOnlineStatus: " + enable);
    }

    @Override
    public void switchAECMode() {
        // The mode flips and is kept even without an engine; only an engine present now receives
        // it.
        aecModeSoft = !aecModeSoft;
        if (audioEngine != null) audioEngine.setAECMode(aecModeSoft ? AECMode.SOFT : AECMode.HARD);
    }

    @Override
    public void switchLoopBack(boolean enable) {
        super.switchLoopBack(enable);
        if (audioEngine != null) audioEngine.setLoopBack(enable);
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
        if (audioEngine != null) audioEngine.setAEC(enable);
    }

    @Override
    public boolean setRole(int role) {
        if (audioEngine == null) return false;
        // Any role value other than ROLE_BROADCASTER means audience; with no engine the method
        // returned false above and left this flag unchanged.
        isAudienceRole = role != ROLE_BROADCASTER;
        audioEngine.setRole(isAudienceRole ? AudioRole.AUDIENCE : AudioRole.BROADCASTER);
        // Going on the mic re-applies the stored mute, so a user muted earlier stays muted as
        // broadcaster.
        if (!isAudienceRole) audioEngine.muteLocalAudioStream(isMute);
        return true;
    }

    @Override
    public void setMute(boolean mute) {
        // Stored even with no engine, so a later setRole to broadcaster can apply it.
        isMute = mute;
        if (audioEngine != null) audioEngine.muteLocalAudioStream(mute);
    }

    @Override
    public void setASMRMode(boolean open) {
    }

    @Override
    public void setRemoteMute(long uid, boolean enable) {
        // The uid is not used; this mutes or unmutes every remote stream.
        setRemoteMute(enable);
    }

    @Override
    public void setRemoteMute(boolean enable) {
        isRemoteMute = enable;
        if (audioEngine != null) audioEngine.muteAllRemoteAudioStreams(enable);
    }
}
