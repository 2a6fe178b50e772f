/*
 * Wraps the blind-date room's flow status as a single integer, 0 by default.
 */
package com.dratavan.xchat_android_core.room.blind_date_room.bean

/**
 * 相亲房的流程状态
 */
class BlindDateRoomModeData {
    var status: Int = 0
}
