/*
 * Bundles seven rank lists of the same entry type into one serializable value, each empty unless
 * supplied.
 */
package com.dratavan.xchat_android_core.home.bean

import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourRankInfo
import java.io.Serializable

/**
 * Plain class, so two instances holding equal lists still compare unequal under ==.
 */
class HomeAllRank(

    val dayGlamour: List<RoomRankHalfHourRankInfo> = emptyList(),

    val dayRich: List<RoomRankHalfHourRankInfo> = emptyList(),

    val lover: List<RoomRankHalfHourRankInfo> = emptyList(),

    val sweetness: List<RoomRankHalfHourRankInfo> = emptyList(),

    val friend: List<RoomRankHalfHourRankInfo> = emptyList(),

    val sister: List<RoomRankHalfHourRankInfo> = emptyList(),

    val master: List<RoomRankHalfHourRankInfo> = emptyList(),

    ) : Serializable
