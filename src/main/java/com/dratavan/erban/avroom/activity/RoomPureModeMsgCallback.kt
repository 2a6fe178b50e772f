/*
 * Completion callback for sending a room message: on an error it prints the stack trace, otherwise
 * it hands the message to ChatRoomManager's addMessagesImmediately.
 */
package com.dratavan.erban.avroom.activity

import com.evveza.im.business.chatroom.entity.ChatRoomMessage
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager

object RoomPureModeMsgCallback : (ChatRoomMessage?, Throwable?) -> Unit {
    override fun invoke(chatRoomMessage: ChatRoomMessage?, throwable: Throwable?) {
        if (throwable != null) {
            throwable.printStackTrace()
        } else {
            ChatRoomManager.getInstance().addMessagesImmediately(chatRoomMessage)
        }
    }
}
