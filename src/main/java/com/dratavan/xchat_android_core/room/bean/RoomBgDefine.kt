/*
 * Mutable background settings where status defaults to -1 and the other fields to zero, false or
 * empty.
 */
package com.dratavan.xchat_android_core.room.bean

class RoomBgDefine(
        var userDefinedGold: Long = 0L,
        var used: Boolean = false,
        var status: Int = -1,
        var backgroundUrl: String = ""
)
