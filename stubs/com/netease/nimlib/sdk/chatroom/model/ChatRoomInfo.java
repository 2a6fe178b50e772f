// Stand-in for the NIM SDK: com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo, with only what the app calls (not served here).
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's ChatRoomInfo also holds the room's name, creator and announcement; this stub keeps
 * none of them.
 */
public class ChatRoomInfo implements Serializable {
    private final String roomId;
    private int onlineUserCount;
    private Map<String, Object> extension = new HashMap<>();

    public ChatRoomInfo(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public void setOnlineUserCount(int onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
