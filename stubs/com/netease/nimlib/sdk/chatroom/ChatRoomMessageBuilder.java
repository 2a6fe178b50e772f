// Stand-in for the NIM SDK: com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder, with only what the app calls (not served here).
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.NimServer;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;

public class ChatRoomMessageBuilder {

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        IMMessageImpl message = new IMMessageImpl(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.text, NimServer.get().account());
        message.setContent(text);
        return message;
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        IMMessageImpl message = new IMMessageImpl(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.custom, NimServer.get().account());
        message.setAttachment(attachment);
        return message;
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        IMMessageImpl message = new IMMessageImpl(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.image, NimServer.get().account());
        // The image gets a plain FileAttachment of path and name only, unlike the NIM SDK, which
        // attaches an ImageAttachment that also carries image dimensions.
        message.setAttachment(new FileAttachment(file.getPath(), displayName != null ? displayName : file.getName()));
        return message;
    }
}
