/*
 * Holds one RoomBoxNotifyInfo that stays null until setData, the only writer, fills it.
 */
package com.dratavan.xchat_android_core.room.event

import com.dratavan.xchat_android_core.room.bean.RoomBoxNotifyInfo

/**
 * <p> 房间的宝箱开启
 */
class RoomBoxNotifyEvent {

    var data: RoomBoxNotifyInfo? = null
        private set

    /**
     * Returns the same event to allow chaining.
     */
    fun setData(roomBoxNotifyInfo: RoomBoxNotifyInfo): RoomBoxNotifyEvent {
        this.data = roomBoxNotifyInfo
        return this
    }
}
