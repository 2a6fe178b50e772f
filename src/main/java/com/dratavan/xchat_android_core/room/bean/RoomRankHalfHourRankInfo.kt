/*
 * One ranked entry: a user's id, display fields and ranking value, all numbers defaulting to 0.
 */
package com.dratavan.xchat_android_core.room.bean

/**
 * 半小时榜的一项
 */
class RoomRankHalfHourRankInfo {
    var uid: Long = 0
    var nick: String? = null
    var avatar: String? = null
    var loverAvatar: String? = null
    var value: Long = 0
}
