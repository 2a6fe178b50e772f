// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.entity.EnterChatRoomData, with only what the app calls (not served here).
package com.evveza.im.business.chatroom.entity;

public class EnterChatRoomData {
    private final long roomId;
    private final String token;

    private EnterChatRoomData(long roomId, String token) {
        this.roomId = roomId;
        this.token = token;
    }

    public static EnterChatRoomData create(long roomId, String token) {
        return new EnterChatRoomData(roomId, token);
    }

    public long getRoomId() {
        return roomId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "EnterChatRoomData{roomId=" + roomId + "}";
    }
}
