// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.entity.ChatRoomStatusChangeData, with only what the app calls (not served here).
package com.evveza.im.business.chatroom.entity;

import com.evveza.im.business.chatroom.constant.ChatRoomStatus;

public class ChatRoomStatusChangeData {
    private final long chatRoomId;
    private final ChatRoomStatus chatRoomStatus;

    public ChatRoomStatusChangeData(long chatRoomId, ChatRoomStatus chatRoomStatus) {
        this.chatRoomId = chatRoomId;
        this.chatRoomStatus = chatRoomStatus;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }

    public ChatRoomStatus getChatRoomStatus() {
        return chatRoomStatus;
    }
}
