/*
 * Immutable holder for one task reward: its task id, description and icon.
 */
package com.dratavan.xchat_android_core.room.bean

data class RoomRewardInfo(
        val taskId: Int = 0,
        val rewardDesc: String = "",
        val rewardIcon: String = ""
) {
}
