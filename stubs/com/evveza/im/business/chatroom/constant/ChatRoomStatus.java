// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.constant.ChatRoomStatus, with only what the app calls (not served here).
package com.evveza.im.business.chatroom.constant;

public enum ChatRoomStatus {
    ENTERING, ENTER_FAILED, IN_ROOM, LOSE_CONNECTION, SERVER_KICKED
}
