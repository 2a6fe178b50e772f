/*
 * Builds a one-line bracketed summary of a chat room message from its id, type, sender and session
 * id.
 */
package com.dratavan.xchat_android_core.room.helper

import com.evveza.im.business.chatroom.entity.ChatRoomMessage

object ChatRoomMessagePrintHelper {


    @JvmStatic
    fun print(msg: ChatRoomMessage): String {
        return "[msgId: ${msg.msgID}, type: ${msg.msgType}, from: ${msg.from}, sessionId: ${msg.sessionId}]"
    }

}
