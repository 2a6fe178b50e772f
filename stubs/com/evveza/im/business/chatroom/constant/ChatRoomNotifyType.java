// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.constant.ChatRoomNotifyType, with only what the app calls (not served here).
package com.evveza.im.business.chatroom.constant;

public enum ChatRoomNotifyType {
    ENTER, EXIT, KICKED, ADD_BLACK, MEMBER_ROLE_UPDATE, REMOVE_MUTE, ADD_MUTE, MICRO_STATUS_CHANGE,
    MICRO_MEMBER_CHANGE, MEMBER_INFO_UPDATED, CHAT_ROOM_INFO_UPDATED
}
