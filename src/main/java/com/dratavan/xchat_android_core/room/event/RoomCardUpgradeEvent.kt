package com.dratavan.xchat_android_core.room.event

import com.dratavan.xchat_android_core.room.bean.RoomCardUpgradeInfo

/**
 * <p> 房间卡片升级
 */
data class RoomCardUpgradeEvent(val info: RoomCardUpgradeInfo)
