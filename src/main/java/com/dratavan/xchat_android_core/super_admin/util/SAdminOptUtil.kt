package com.dratavan.xchat_android_core.super_admin.util

import com.evveza.im.business.chatroom.entity.ChatRoomKickOutEvent
import com.dratavan.xchat_android_core.room.bean.AppMemberType

/**
 * 超管操作的判断
 */
object SAdminOptUtil {
    /** 被踢出 / 拉黑时，服务端在扩展里带上操作人的身份 handlerRole */
    @JvmStatic
    fun isOptBySAdmin(event: ChatRoomKickOutEvent?): Boolean =
        event?.remoteExt?.get("handlerRole") == AppMemberType.SUPER_ADMIN.value.toString()
}
