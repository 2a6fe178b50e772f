/*
 * Logs that the invite-to-mic message for the uid given at construction was sent, and ignores the
 * returned message.
 */
package com.dratavan.erban.room.presenter

import com.evveza.im.business.chatroom.entity.ChatRoomMessage
import logging.Logger

internal class InviteMicroPhoneSuccessHandler(private val micUid: Long) : (ChatRoomMessage?) -> Unit {
    override fun invoke(message: ChatRoomMessage?) {
        Logger.log("LiveRoomPresenter", "发送邀请用户($micUid)上麦的消息成功")
    }
}
