/*
 * Holds an optional PK message, null until setMsgInfo stores one and returns the event for
 * chaining.
 */
package com.dratavan.xchat_android_core.room.pk.event

import com.dratavan.xchat_android_core.room.pk.bean.PkMsgInfo

class PkInviteFailEvent {

    private var msgInfoValue: PkMsgInfo? = null
    fun getMsgInfo() = msgInfoValue

    fun setMsgInfo(msgInfo: PkMsgInfo) = apply {
        msgInfoValue = msgInfo
    }

}
