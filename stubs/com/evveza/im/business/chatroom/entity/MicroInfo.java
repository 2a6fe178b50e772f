// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.entity.MicroInfo, with only what the app calls (not served here).
package com.evveza.im.business.chatroom.entity;

import com.evveza.im.business.chatroom.constant.MicroMICStatus;
import com.evveza.im.business.chatroom.constant.MicroPositionStatus;

import java.util.HashMap;
import java.util.Map;

/** One mic seat of a room's queue: its position (-1 is the owner's), who sits there, its states. */
public class MicroInfo {
    private final int position;
    private ChatRoomMember chatRoomMember;
    private MicroMICStatus micStatus = MicroMICStatus.OPEN;
    private MicroPositionStatus positionStatus = MicroPositionStatus.UNLOCK;
    private Map<String, String> ext = new HashMap<>();

    public MicroInfo(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public ChatRoomMember getChatRoomMember() {
        return chatRoomMember;
    }

    public void setChatRoomMember(ChatRoomMember chatRoomMember) {
        this.chatRoomMember = chatRoomMember;
    }

    public MicroMICStatus getMicStatus() {
        return micStatus;
    }

    public void setMicStatus(MicroMICStatus micStatus) {
        this.micStatus = micStatus;
    }

    public MicroPositionStatus getPositionStatus() {
        return positionStatus;
    }

    public void setPositionStatus(MicroPositionStatus positionStatus) {
        this.positionStatus = positionStatus;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public MicroInfo copy() {
        MicroInfo copy = new MicroInfo(position);
        copy.chatRoomMember = chatRoomMember;
        copy.micStatus = micStatus;
        copy.positionStatus = positionStatus;
        copy.ext = new HashMap<>(ext);
        return copy;
    }

    @Override
    public String toString() {
        return "MicroInfo{position=" + position + ", member=" + chatRoomMember + ", micStatus=" + micStatus + ", positionStatus=" + positionStatus + "}";
    }
}
