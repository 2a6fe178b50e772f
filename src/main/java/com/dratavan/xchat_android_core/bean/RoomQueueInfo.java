/*
 * Pairs a seat's RoomMicInfo with the member on it and adds per-seat gender, group type, expiry
 * time, gift value and mic timer. The fields are public and also wrapped by getters and setters,
 * so callers may reach them either way. Gift value and timer objects are created with each
 * instance.
 */
package com.dratavan.xchat_android_core.bean;

import com.dratavan.xchat_android_core.room.count_down_timer.MicTimerData;
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftValueData;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;

/**
 * 一个麦位的队列信息：麦位状态、坑上成员，以及这个坑的礼物值和计时
 */
public class RoomQueueInfo {
    public RoomMicInfo mRoomMicInfo;
    public ChatRoomMember mChatRoomMember;
    public int gender;
    public int groupType;
    /**
     * When the seat's countdown ends, in server time (ms).
     */
    private long expiredTime;
    /**
     * Non-null from construction, but being public any caller may replace it.
     */
    public GiftValueData giftValueData = new GiftValueData();
    /**
     * getMicTimerData returns this live object, so changes made through it stay with this seat
     * until setMicTimerData swaps it.
     */
    private MicTimerData micTimerData = new MicTimerData();

    public RoomQueueInfo(RoomMicInfo roomMicInfo, ChatRoomMember chatRoomMember) {
        this.mRoomMicInfo = roomMicInfo;
        this.mChatRoomMember = chatRoomMember;
    }

    /**
     * A copy of the seat: the same mic info, member, gender and group, with its own gift value
     * and timer.
     */
    public RoomQueueInfo(RoomQueueInfo other) {
        // Mic info and member are shared by reference, so changing the seat state through either
        // copy shows in both.
        this(other.mRoomMicInfo, other.mChatRoomMember);
        this.gender = other.gender;
        this.groupType = other.groupType;
        // Expiry time is copied as well.
        this.expiredTime = other.expiredTime;
    }

    public RoomMicInfo getMRoomMicInfo() {
        return mRoomMicInfo;
    }

    public void setMRoomMicInfo(RoomMicInfo roomMicInfo) {
        this.mRoomMicInfo = roomMicInfo;
    }

    public ChatRoomMember getMChatRoomMember() {
        return mChatRoomMember;
    }

    public void setMChatRoomMember(ChatRoomMember chatRoomMember) {
        this.mChatRoomMember = chatRoomMember;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public MicTimerData getMicTimerData() {
        return micTimerData;
    }

    public void setMicTimerData(MicTimerData micTimerData) {
        this.micTimerData = micTimerData;
    }
}
