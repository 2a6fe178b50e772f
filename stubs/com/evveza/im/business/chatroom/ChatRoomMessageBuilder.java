// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.ChatRoomMessageBuilder, with only what the app calls (not served here).
package com.evveza.im.business.chatroom;

import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.message.constant.MsgTypeEnum;
import com.evveza.im.business.message.constant.SessionType;
import com.evveza.im.business.message.entity.MsgAttachment;

public class ChatRoomMessageBuilder {

    public static ChatRoomMessage createTextMessage(long roomId, String text) {
        ChatRoomMessage message = create(roomId, MsgTypeEnum.text);
        message.setText(text);
        return message;
    }

    public static ChatRoomMessage createCustomMessage(long roomId, MsgAttachment attachment) {
        ChatRoomMessage message = create(roomId, MsgTypeEnum.custom);
        message.setAttachment(attachment);
        return message;
    }

    public static ChatRoomMessage createTipMessage(long roomId) {
        return create(roomId, MsgTypeEnum.tip);
    }

    private static ChatRoomMessage create(long roomId, MsgTypeEnum type) {
        ChatRoomMessage message = new ChatRoomMessage();
        message.setSessionId(roomId);
        message.setSessionType(SessionType.CHAT_ROOM);
        message.setMsgType(type);
        message.setFrom(com.evveza.im.business.LocalServer.get().account());
        return message;
    }
}
