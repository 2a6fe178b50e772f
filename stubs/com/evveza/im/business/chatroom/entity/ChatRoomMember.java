// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.entity.ChatRoomMember, with only what the app calls (not served here).
package com.evveza.im.business.chatroom.entity;

import com.evveza.im.business.chatroom.constant.ChatRoomMemberType;

import java.util.Map;

public class ChatRoomMember {
    private long userId;
    private String nick;
    private String avatar;
    /** The member's info as the app hands it in when entering (e.g. "userInfo" JSON). */
    private Map<String, String> customInfo;
    private Map<String, String> remoteExt;
    private ChatRoomMemberType memberType = ChatRoomMemberType.NORMAL;
    private long enterTime;
    private long mutedEndTime;
    private boolean muted;
    private boolean inBlackList;
    private boolean online;
    private boolean robot;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Map<String, String> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map<String, String> customInfo) {
        this.customInfo = customInfo;
    }

    public Map<String, String> getRemoteExt() {
        return remoteExt;
    }

    public void setRemoteExt(Map<String, String> remoteExt) {
        this.remoteExt = remoteExt;
    }

    public ChatRoomMemberType getMemberType() {
        return memberType;
    }

    public void setMemberType(ChatRoomMemberType memberType) {
        this.memberType = memberType;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public long getMutedEndTime() {
        return mutedEndTime;
    }

    public void setMutedEndTime(long mutedEndTime) {
        this.mutedEndTime = mutedEndTime;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isInBlackList() {
        return inBlackList;
    }

    public void setInBlackList(boolean inBlackList) {
        this.inBlackList = inBlackList;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isRobot() {
        return robot;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
    }

    @Override
    public String toString() {
        return "ChatRoomMember{userId=" + userId + ", nick=" + nick + ", memberType=" + memberType + ", online=" + online + "}";
    }
}
