package com.dratavan.xchat_android_core.room.event

import com.dratavan.xchat_android_core.room.bean.RoomInfo

/**
 * <p> 房间的上麦下麦都使用这个通知
 */
class RoomMicChangedEvent(val beforeRoomInfo: RoomInfo, val afterRoomInfo: RoomInfo)
