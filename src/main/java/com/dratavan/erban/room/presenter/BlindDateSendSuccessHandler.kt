/*
 * Handles a sent message. For type 6 it puts the message into the room's message list at once; for
 * every type it then runs the optional callback.
 */
package com.dratavan.erban.room.presenter

import com.evveza.im.business.chatroom.entity.ChatRoomMessage
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager

internal class BlindDateSendSuccessHandler(
        private val type: Int,
        private val onSuccess: (() -> Unit)?
) : (ChatRoomMessage) -> Unit {
    override fun invoke(message: ChatRoomMessage) {
        if (type == 6) {
            ChatRoomManager.getInstance().addMessagesImmediately(message)
        }
        // Runs after the add, so for type 6 the notice is already listed when the callback fires.
        onSuccess?.invoke()
    }
}
