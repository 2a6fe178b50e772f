/*
 * Logs whether the chat-room message saying the invited user declined to go on the mic was sent,
 * including the inviter's uid from baseInfo; nothing else happens on either outcome.
 */
package com.dratavan.erban.room.presenter

import com.evveza.im.business.chatroom.entity.ChatRoomMessage
import com.dratavan.xchat_android_core.user.bean.BaseInfo
import logging.Logger

internal class InviteMicRejectCallback(private val baseInfo: BaseInfo) : (ChatRoomMessage?, Throwable?) -> Unit {

    override fun invoke(message: ChatRoomMessage?, throwable: Throwable?) {
        if (throwable != null) {
            Logger.info("LiveRoomPresenter", "被邀请用户拒绝上麦, 邀请人(" + baseInfo.uid + "), " + "发送消息失败:" + throwable.message)
        } else {
            Logger.info("LiveRoomPresenter", "被邀请用户拒绝上麦, 邀请人(" + baseInfo.uid + "), 发送消息成功")
        }
    }
}
