// Stand-in for the NIM SDK: com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage, with only what the app calls (not served here).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ChatRoomMessage extends IMMessage {
    ChatRoomMessageExtension getChatRoomMessageExtension();
}
