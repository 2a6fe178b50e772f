/*
 * Immutable holder for one room ranking entry; every field has a default, so an instance can be
 * built with no arguments.
 */
package com.dratavan.xchat_android_core.room.bean

data class RoomRankInfo(
        val uid: Long = 0,
        val ranking: Int  = 0,
        val score: Int = 0,
        val nick: String = "",
        val gender: Int = 1,
        val avatar: String = "",
        val diff: Int = 0,
        val roomStatusDesc: String = "",
        val pkStatusIconV2: String = "",
        val inRoomId: Long = 0,
        val roomTag: String = "",
        val roomType: Int = 0

        )
