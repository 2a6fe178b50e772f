/*
 * Holds one RoomRelationLevelUpInfo, which is null until setData stores it. The setter is private,
 * so setData is the only writer.
 */
package com.dratavan.xchat_android_core.room.event

import com.dratavan.xchat_android_core.room.bean.RoomRelationLevelUpInfo

/**
 * <p> 房间内的情侣房升级事件
 */
class RoomRelationLevelUpEvent {
    var data: RoomRelationLevelUpInfo? = null
        private set

    /**
     * Returns this for chaining.
     */
    fun setData(roomRelationLevelUpInfo: RoomRelationLevelUpInfo): RoomRelationLevelUpEvent {
        this.data = roomRelationLevelUpInfo
        return this
    }
}
