/*
 * Maps a RoomInfo's seat-mode flags to a string code.
 */
package com.dratavan.xchat_android_core.room.helper

import com.dratavan.xchat_android_core.room.bean.RoomInfo

fun convertMicInt(roomInfo: RoomInfo): String {
    // The first true flag wins, so a room that is both anchor mode and 8-mic gives "1"; a room
    // with no flag set gives "0".
    return if (roomInfo.isAnchorMode)
        "1"
    else if (roomInfo.is8MicRoom) {
        "8"
    } else if (roomInfo.isEntertainmentMode) {
        "9"
    } else if (roomInfo.is12MicRoom) {
        "12"
    } else "0"
}
