/*
 * Serializable holder for one optional tips string, null until assigned.
 */
package com.dratavan.xchat_android_core.room.bean

import java.io.Serializable

/**
 * @describe 调用消息接口的其他信息
 */
class RoomMessageViewNoticeInfo : Serializable {

        var tips: String? = null
}
