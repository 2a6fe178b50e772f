/*
 * Turns an incoming result string into a single chat-room message source. Its shape fits where a
 * String-to-SingleSource mapper is expected. Only type 6 builds and sends a room notice with the
 * localized blind-date tip; other types skip sending.
 */
package com.dratavan.erban.room.presenter

import com.my.onichat.R
import com.solnobex.android.asmr.app.VoiceApplication
import com.evveza.im.business.chatroom.ChatRoomMessageBuilder
import com.evveza.im.business.chatroom.entity.ChatRoomMessage
import com.dratavan.xchat_android_core.im.custom.attachment.RoomNoticeAttachment
import com.dratavan.xchat_android_core.room.bean.RoomMessageViewNoticeInfo
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

internal class BlindDateNoticeSender(private val type: Int) : (String?) -> SingleSource<out ChatRoomMessage> {
    override fun invoke(result: String?): SingleSource<out ChatRoomMessage> {
        // The result string is never read; only the type chosen at construction decides the
        // branch.
        if (type == 6) {
            val noticeInfo = RoomMessageViewNoticeInfo()
            val tips = VoiceApplication.instance.getString(R.string.the_ower_has_enabled_the_blind_date_mode)
            noticeInfo.tips = tips

            val attachment = RoomNoticeAttachment(20, 204)
            attachment.roomMessageViewNoticeInfo = noticeInfo

            return ChatRoomManager.getInstance().sendCustomMsg(attachment)
        } else {
            // Other types still emit one message, so downstream success callbacks run. This
            // placeholder custom message, built with 0L and a null attachment, is not sent here.
            return Single.just(ChatRoomMessageBuilder.createCustomMessage(0L, null))
        }
    }
}
