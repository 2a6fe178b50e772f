/*
 * Holds a roomUid; setRoomUid stores it and returns this event.
 */
package com.dratavan.xchat_android_core.room.event

/**
 * 显示游戏房
 */
class GameRoomShowEvent {
    @JvmField
    var roomUid: Long = 0

    fun setRoomUid(roomUid: Long) = apply { this.roomUid = roomUid }
}
