// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.entity.ChatRoomKickOutEvent, with only what the app calls (not served here).
package com.evveza.im.business.chatroom.entity;

import com.evveza.im.business.chatroom.constant.ChatRoomKickOutReason;

import java.util.Map;

public class ChatRoomKickOutEvent {
    private final long roomId;
    private final ChatRoomKickOutReason reason;
    private final Map<String, String> remoteExt;

    public ChatRoomKickOutEvent(long roomId, ChatRoomKickOutReason reason, Map<String, String> remoteExt) {
        this.roomId = roomId;
        this.reason = reason;
        this.remoteExt = remoteExt;
    }

    public long getRoomId() {
        return roomId;
    }

    public ChatRoomKickOutReason getReason() {
        return reason;
    }

    public Map<String, String> getRemoteExt() {
        return remoteExt;
    }
}
