// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.constant.ChatRoomKickOutReason, with only what the app calls (not served here).
package com.evveza.im.business.chatroom.constant;

public enum ChatRoomKickOutReason {
    CHAT_ROOM_INVALID, KICK_OUT_BY_PERSON, KICK_OUT_BY_CONFLICT_LOGIN, BE_BLACKLISTED
}
