/*
 * Maps a NetEase kick-out event to the app's event. The room id is parsed to a long and the
 * extension becomes a string map through AppChatRoomInfo.strings. A null event gives null.
 */
package com.dratavan.xchat_android_core.room.bean;

import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.evveza.im.business.chatroom.constant.ChatRoomKickOutReason;
import com.evveza.im.business.chatroom.entity.ChatRoomKickOutEvent;

/**
 * 云信的被踢出聊天室事件转成房间里用的事件；被管理员踢出即被人踢出
 */
public class AppChatRoomKickOutEvent {

    public static ChatRoomKickOutEvent convert(com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent event) {
        if (event == null) return null;
        ChatRoomKickOutReason reason;
        switch (event.getReason()) {
            case CHAT_ROOM_INVALID:
                reason = ChatRoomKickOutReason.CHAT_ROOM_INVALID;
                break;
            case KICK_OUT_BY_CONFLICT_LOGIN:
                reason = ChatRoomKickOutReason.KICK_OUT_BY_CONFLICT_LOGIN;
                break;
            case BE_BLACKLISTED:
                reason = ChatRoomKickOutReason.BE_BLACKLISTED;
                break;
            // Catch-all: every reason not listed above, whatever the SDK adds, ends up here, so
            // the reason is never null.
            default:
                reason = ChatRoomKickOutReason.KICK_OUT_BY_PERSON;
                break;
        }
        return new ChatRoomKickOutEvent(NumberParseUtils.parseLong(event.getRoomId()), reason,
                AppChatRoomInfo.strings(event.getExtension()));
    }
}
