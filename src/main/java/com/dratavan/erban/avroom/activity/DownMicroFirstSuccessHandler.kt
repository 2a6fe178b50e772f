/*
 * Hands each successfully sent chat room message to KickModel's onSendRoomMessageSuccess; being an
 * object, one instance serves every caller.
 */
package com.dratavan.erban.avroom.activity

import com.evveza.im.business.chatroom.entity.ChatRoomMessage
import com.dratavan.xchat_android_core.kick.KickModel

object DownMicroFirstSuccessHandler : (ChatRoomMessage) -> Unit {
    override fun invoke(chatRoomMessage: ChatRoomMessage) {
        KickModel.get().onSendRoomMessageSuccess(chatRoomMessage)
    }
}
