package com.dratavan.xchat_android_core.game.bean

import com.dratavan.xchat_android_library.utils.DateUtils

/**
 * 游戏匹配设置: matchStatus 1 accepts fast-match invites between the two times (as
 * DateUtils.formatTime writes them)
 */
class GameConfig(
    var matchStatus: Int = 0,
    var matchTimeBegin: String? = null,
    var matchTimeEnd: String? = null
) {
    val isAcceptMatch: Boolean
        get() = matchStatus == 1

    fun beginTime(): Long = DateUtils.parseTime(matchTimeBegin)

    fun endTime(): Long = DateUtils.parseTime(matchTimeEnd)
}
