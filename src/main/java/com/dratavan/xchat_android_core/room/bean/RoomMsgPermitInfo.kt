package com.dratavan.xchat_android_core.room.bean

/**
 * @describe 房间消息权限实体
 */
data class RoomMsgPermitInfo(
        val newUser: Boolean = false,
        val rate: Double = 0.toDouble()
)
