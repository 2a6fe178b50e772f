/*
 * Logs a failed send of the invite-to-mic message with the invited uid given at construction.
 */
package com.dratavan.erban.room.presenter

import logging.Logger

internal class InviteMicroPhoneErrorHandler(private val micUid: Long) : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        Logger.log("LiveRoomPresenter", "发送邀请用户($micUid)上麦的消息失败：" + t!!.message)
    }
}
