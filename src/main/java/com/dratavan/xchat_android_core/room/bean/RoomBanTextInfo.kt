/*
 * Mute record with handler and target ids and nicks, a description and an end time, mutable and
 * Serializable.
 */
package com.dratavan.xchat_android_core.room.bean

import java.io.Serializable

data class RoomBanTextInfo(
    var handleUid: Long = 0L,
    var handleNick: String = "",
    var targetUid: Long = 0L,
    var targetNick: String = "",
    var muteDesc: String = "",
    var muteEndTime: Long = 0L
) : Serializable
