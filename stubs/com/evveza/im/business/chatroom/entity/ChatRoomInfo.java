// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.entity.ChatRoomInfo, with only what the app calls (not served here).
package com.evveza.im.business.chatroom.entity;

import java.util.HashMap;
import java.util.Map;

public class ChatRoomInfo {
    private final long roomId;
    private int onlineCount;
    private Map<String, String> remoteExt = new HashMap<>();

    public ChatRoomInfo(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public Map<String, String> getRemoteExt() {
        return remoteExt;
    }

    public void setRemoteExt(Map<String, String> remoteExt) {
        this.remoteExt = remoteExt;
    }
}
