/*
 * Holds a roomUid; setRoomUid sets it and returns the same event.
 */
package com.dratavan.xchat_android_core.room.event

/**
 * 隐藏游戏房
 */
class GameRoomHideEvent {
    @JvmField
    var roomUid: Long = 0

    fun setRoomUid(roomUid: Long) = apply { this.roomUid = roomUid }
}
