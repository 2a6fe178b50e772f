/*
 * Immutable holder for a room task: receive flag, countdown as number and text, rewards and task
 * id.
 */
package com.dratavan.xchat_android_core.room.bean

data class RoomTaskInfo constructor(
        val receiveStatus: Boolean = false,
        val countdownTime: Long = 0,
        val countDownTimeStr: String = "",
        val rewardList: List<RoomRewardInfo> = ArrayList(),
        val taskId: Int = 0
) {
}
