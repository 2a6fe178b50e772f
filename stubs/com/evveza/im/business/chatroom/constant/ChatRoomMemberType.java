// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.constant.ChatRoomMemberType, with only what the app calls (not served here).
package com.evveza.im.business.chatroom.constant;

public enum ChatRoomMemberType {
    NORMAL, MUTE, BLOCK
}
