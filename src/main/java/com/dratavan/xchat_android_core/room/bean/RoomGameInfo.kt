/*
 * Mutable holder rather than a data class, so it has no generated equals, hashCode or copy; all
 * fields default to zero or empty.
 */
package com.dratavan.xchat_android_core.room.bean

class RoomGameInfo(
        var actId: Int = 0,
        var seqNo: Int = 0,
        var skipType: Int = 0,
        var startTime: Long = 0,
        var endTime: Long = 0,
        var actName: String = "",
        var alertWinPic: String = "",
        var imageType: String = "",
        var skipUrl: String  = "",
        var packName: String = ""
)
