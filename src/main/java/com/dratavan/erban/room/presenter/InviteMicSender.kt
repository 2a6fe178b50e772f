/*
 * Follows an up-mic step: the string that step produced is ignored, and a mic-invite chat-room
 * message for the given user info and position is sent, its Single passed on.
 */
package com.dratavan.erban.room.presenter

import com.evveza.im.business.chatroom.entity.ChatRoomMessage
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_core.user.bean.BaseInfo
import io.reactivex.rxjava3.core.SingleSource

internal class InviteMicSender(private val micInfo: BaseInfo, private val position: Int) : (String) -> SingleSource<out ChatRoomMessage> {

    override fun invoke(upMicResult: String): SingleSource<out ChatRoomMessage> =
            ChatRoomManager.getInstance().sendInviteMicroMsg(
                    micInfo, position)
}
