// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.entity.ChatRoomMemberOption, with only what the app calls (not served here).
package com.evveza.im.business.chatroom.entity;

import java.util.Map;

/** Options of a member operation (kick, mute, black list): the member it is about, whether it is set or lifted, and the notice's ext. */
public class ChatRoomMemberOption {
    private final long roomId;
    private final long account;
    private boolean enable = true;
    private Map<String, String> notifyExt;

    public ChatRoomMemberOption(long roomId, long account) {
        this.roomId = roomId;
        this.account = account;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getAccount() {
        return account;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Map<String, String> getNotifyExt() {
        return notifyExt;
    }

    public void setNotifyExt(Map<String, String> notifyExt) {
        this.notifyExt = notifyExt;
    }
}
