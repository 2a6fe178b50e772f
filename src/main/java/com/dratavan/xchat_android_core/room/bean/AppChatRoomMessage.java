/*
 * Builds the app's chat-room message from a NetEase one. It parses the sender and session ids from
 * strings, copies the text, maps the message type, keeps the attachment only if it is the app's
 * MsgAttachment, and turns the remote extension into a string map. A null message gives null.
 */
package com.dratavan.xchat_android_core.room.bean;

import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.message.constant.MsgTypeEnum;
import com.evveza.im.business.message.entity.MsgAttachment;

/**
 * 云信聊天室消息转成房间里用的聊天室消息：发送人、房间、类型、文字和自定义附件
 */
public class AppChatRoomMessage {

    public static ChatRoomMessage convert(com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage message) {
        if (message == null) return null;
        ChatRoomMessage app = new ChatRoomMessage();
        app.setFrom(NumberParseUtils.parseLong(message.getFromAccount()));
        app.setSessionId(NumberParseUtils.parseLong(message.getSessionId()));
        app.setText(message.getContent());
        // Only custom, notification and tip keep their kind; every other SDK message type becomes
        // text.
        switch (message.getMsgType()) {
            case custom:
                app.setMsgType(MsgTypeEnum.custom);
                break;
            case notification:
                app.setMsgType(MsgTypeEnum.notification);
                break;
            case tip:
                app.setMsgType(MsgTypeEnum.tip);
                break;
            default:
                app.setMsgType(MsgTypeEnum.text);
                break;
        }
        // An attachment of any other class is dropped, so the app message has none.
        if (message.getAttachment() instanceof MsgAttachment) {
            app.setAttachment((MsgAttachment) message.getAttachment());
        }
        app.setRemoteExt(AppChatRoomInfo.strings(message.getRemoteExtension()));
        return app;
    }
}
