/*
 * Holds ranking entries plus tips, ttl and a nullable meRank, each defaulting to an empty value.
 */
package com.dratavan.xchat_android_core.room.bean

data class HourRankInfo(
    val ttl: Long = 0L,
    val tips: String = "",
    val ranks: List<RoomRankInfo> = arrayListOf(),
    val meRank: RoomRankInfo? = null
)
