/*
 * Contract with two methods, each taking one chat-room message and returning nothing.
 */
package com.dratavan.xchat_android_core.kick;

import com.evveza.im.business.chatroom.entity.ChatRoomMessage;

public interface IKickModel {
    void onSendRoomMessageSuccess(ChatRoomMessage message);

    void sendMessage(ChatRoomMessage message);
}
