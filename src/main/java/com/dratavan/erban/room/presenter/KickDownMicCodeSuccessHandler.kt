/*
 * Passes the message from a successful kick-down-mic send to KickModel's onSendRoomMessageSuccess
 * and does nothing else.
 */
package com.dratavan.erban.room.presenter

import com.evveza.im.business.chatroom.entity.ChatRoomMessage
import com.dratavan.xchat_android_core.kick.KickModel

internal object KickDownMicCodeSuccessHandler : (ChatRoomMessage?) -> Unit {
    override fun invoke(chatRoomMessage: ChatRoomMessage?) {
        KickModel.get().onSendRoomMessageSuccess(chatRoomMessage)
    }
}
