// Stand-in for the NIM SDK: com.netease.nimlib.sdk.chatroom.model.ChatRoomMember, with only what the app calls (not served here).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.io.Serializable;
import java.util.Map;

/**
 * The SDK's ChatRoomMember also reports mute state (isMuted, isTempMuted) and a member level; this
 * stub has none of them.
 */
public class ChatRoomMember implements Serializable {
    private String roomId;
    private String account;
    private String nick;
    private String avatar;
    private Map<String, Object> extension;
    private MemberType memberType = MemberType.GUEST;
    private boolean online;
    private boolean inBlackList;
    private long enterTime;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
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

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public void setMemberType(MemberType memberType) {
        this.memberType = memberType;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isInBlackList() {
        return inBlackList;
    }

    public void setInBlackList(boolean inBlackList) {
        this.inBlackList = inBlackList;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }
}
