/*
 * Immutable Serializable record whose five values have no defaults, so each must be supplied.
 */
package com.dratavan.xchat_android_core.room.bean

import java.io.Serializable

data class RoomCardUpgradeInfo(
        val nick: String,
        val cardId: Int,
        val cardGold: Int,
        val tip: String,
        val avatar: String
) : Serializable
