package com.dratavan.xchat_android_core.room.event

/**
 * <p> 房间直播警告数据
 */
data class RoomLiveWarningEvent(val content: String)
