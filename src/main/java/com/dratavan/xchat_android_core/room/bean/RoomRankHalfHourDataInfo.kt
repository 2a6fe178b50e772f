/*
 * Holds the half-hour ranking's entries in list order, starting empty rather than null.
 */
package com.dratavan.xchat_android_core.room.bean

/**
 * 半小时榜
 */
class RoomRankHalfHourDataInfo {
    var rankVoList: MutableList<RoomRankHalfHourRankInfo> = mutableListOf()
}
