/*
 * Serializable header data for a room, with every field defaulting to zero, an empty list or null,
 * so a bare constructor call is always valid.
 */
package com.dratavan.xchat_android_core.room.bean

import java.io.Serializable

/**
 * @describe 房间头部游戏在线人人数实体，用于传递数据显示UI
 */
data class RoomHeaderInfo(
        val popularity: Int = 0,
        val vipNumber: Int = 0,
        val charmRankPos: Int = 0,
        val charmRankDistance: Int = 0,
        val roomContributions: List<String> = ArrayList(),
        val roomContributionsNum: List<Double> = ArrayList(),
        val onlineNum: Int = 0,
        val hourRankDetail: RoomRankInfo? = null
): Serializable {
        companion object {

                /**
                 * Declared as a getter, so each read builds a fresh all-default instance instead
                 * of sharing one.
                 */
                val emptyInfo: RoomHeaderInfo
                        get() = RoomHeaderInfo()

                const val CHARM_RANK_CHAMP = 0
        }
}
