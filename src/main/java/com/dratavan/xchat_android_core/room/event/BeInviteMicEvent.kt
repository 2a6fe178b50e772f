/*
 * Holds one RoomQueueMsgData, which stays null until setData is called.
 */
package com.dratavan.xchat_android_core.room.event

import com.dratavan.xchat_android_core.room.bean.RoomQueueMsgData

/**
 * <p> 被邀请上麦的事件
 */
class BeInviteMicEvent {

    var data: RoomQueueMsgData? = null
        private set

    /**
     * Returns this, so creation and filling chain in one expression.
     */
    fun setData(data: RoomQueueMsgData): BeInviteMicEvent {
        this.data = data
        return this
    }
}
