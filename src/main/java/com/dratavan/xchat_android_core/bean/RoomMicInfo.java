/*
 * Models one mic seat in a room: its position, a seat state, a mic state, free-form extension
 * pairs and the chat-room member sitting there. States are kept as plain ints, and two overloads
 * turn the chat-room SDK's enums into the same numbers. isMicLock and isMicMute test for exactly
 * that one value, so any other number, such as 2, reads as unlocked or unmuted.
 */
package com.dratavan.xchat_android_core.bean;

import com.evveza.im.business.chatroom.constant.MicroMICStatus;
import com.evveza.im.business.chatroom.constant.MicroPositionStatus;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;

import java.util.Map;

/**
 * 麦位信息：位置、坑位状态（1 为锁坑）、麦克风状态（1 为闭麦）和坑上的成员
 */
public class RoomMicInfo {
    public static final int POS_STATE_LOCK = 1;
    public static final int MIC_STATE_MUTE = 1;

    private int position;
    private int posState;
    private int micState;
    private Map<String, String> ext;
    /**
     * Marked transient, so serializers that honor the modifier leave the member out.
     */
    private transient ChatRoomMember chatRoomMember;

    /**
     * Leaves position 0 and both states 0, so a new seat reads as unlocked and unmuted.
     */
    public RoomMicInfo() {
    }

    public RoomMicInfo(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosState() {
        return posState;
    }

    public void setPosState(int posState) {
        this.posState = posState;
    }

    /**
     * The chat-room SDK's seat states map onto the same numbers the queue JSON carries.
     */
    public void setPosState(MicroPositionStatus status) {
        // Any status other than LOCK, null included, becomes 0, so this form can only lock or free
        // a seat.
        this.posState = status == MicroPositionStatus.LOCK ? POS_STATE_LOCK : 0;
    }

    public void setMicState(MicroMICStatus status) {
        // Any status other than MUTE, null included, becomes 0, so this form can only mute or open
        // the mic.
        this.micState = status == MicroMICStatus.MUTE ? MIC_STATE_MUTE : 0;
    }

    public int getMicState() {
        return micState;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public ChatRoomMember getChatRoomMember() {
        return chatRoomMember;
    }

    public void setChatRoomMember(ChatRoomMember chatRoomMember) {
        this.chatRoomMember = chatRoomMember;
    }

    public boolean isMicLock() {
        return posState == POS_STATE_LOCK;
    }

    public boolean isMicMute() {
        return micState == MIC_STATE_MUTE;
    }
}
