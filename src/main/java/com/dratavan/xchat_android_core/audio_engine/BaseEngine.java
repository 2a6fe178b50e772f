/*
 * Shared state and default behaviour for the concrete audio engines: role constants, the context,
 * mute, loopback and room flags, the current channel and user, and the list of mic positions. The
 * flags are volatile so that a write on one thread is visible to reads on another.
 */
package com.dratavan.xchat_android_core.audio_engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类，主要用来定义各音频引擎统一的接口
 */

public abstract class BaseEngine implements IAudioEngine {
    /**
     * Role codes that setRole callers can pass.
     */
    public static final int ROLE_BROADCASTER = 1;
    public static final int ROLE_AUDIENCE = 2;
    protected Context context;
    protected volatile boolean isMute = false;
    protected volatile boolean isRemoteMute;
    protected volatile boolean isAudienceRole;
    protected volatile boolean enableLoopBack = false;
    protected volatile boolean isMusicPlaying = false;

    protected long channelId;
    protected long uid;
    /**
     * Created empty in the constructor and never null afterwards; the getter hands out this same
     * list, not a copy.
     */
    protected List<Integer> speakQueueMembersPosition; // 麦上成员的位置

    protected volatile boolean inRoom;
    //记录是否需要录制
    protected boolean needRecord;

    public BaseEngine(Context context) {
        this.context = context;
        speakQueueMembersPosition = new ArrayList<>();
    }

    public long getChannelId() {
        return channelId;
    }

    /**
     * Callers that modify the returned list change the engine's own state.
     */
    public List<Integer> getSpeakQueueMembersPosition() {
        return speakQueueMembersPosition;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    @Override
    public boolean isAudienceRole() {
        return isAudienceRole;
    }

    @Override
    public boolean isMute() {
        return isMute;
    }

    @Override
    public boolean isRemoteMute() {
        return isRemoteMute;
    }

    @Override
    public void switchLoopBack(boolean enable) {
        // Here the flag is only recorded; any change to the audio path has to happen in a subclass
        // override.
        this.enableLoopBack = enable;
    }
}
