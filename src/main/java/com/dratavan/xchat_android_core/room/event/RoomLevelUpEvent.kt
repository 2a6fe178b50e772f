/*
 * Holds a RoomLevelUpInfo that starts from a default instance, so it is never null.
 */
package com.dratavan.xchat_android_core.room.event

import com.dratavan.xchat_android_core.room.bean.RoomLevelUpInfo

/**
 * <p> 房间升级
 */
class RoomLevelUpEvent {

    var roomLevelUpInfo: RoomLevelUpInfo = RoomLevelUpInfo()

    /**
     * Returns this for chaining.
     */
    fun setData(info: RoomLevelUpInfo): RoomLevelUpEvent {
        this.roomLevelUpInfo = info
        return this
    }
}
