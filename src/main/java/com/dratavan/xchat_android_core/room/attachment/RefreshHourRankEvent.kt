/*
 * Wraps one RoomRankInfo so it can be passed on as an event object.
 */
package com.dratavan.xchat_android_core.room.attachment

import com.dratavan.xchat_android_core.room.bean.RoomRankInfo

class RefreshHourRankEvent(val info: RoomRankInfo)
