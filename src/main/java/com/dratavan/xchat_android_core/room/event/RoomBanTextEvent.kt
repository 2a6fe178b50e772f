package com.dratavan.xchat_android_core.room.event

import com.dratavan.xchat_android_core.room.bean.RoomBanTextInfo

/**
 * <p> 房间内禁言
 */
data class RoomBanTextEvent(var banTextInfo: RoomBanTextInfo)
