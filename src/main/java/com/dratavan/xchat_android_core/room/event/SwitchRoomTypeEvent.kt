package com.dratavan.xchat_android_core.room.event

/**
 * 切换房间类型
 */
class SwitchRoomTypeEvent(val type: Int)
