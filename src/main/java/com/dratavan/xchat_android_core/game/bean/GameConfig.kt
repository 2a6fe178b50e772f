package com.dratavan.xchat_android_core.game.bean

/**
 * 游戏匹配设置
 */
class GameConfig {
    var isAcceptMatch: Boolean = false
    var matchTimeBegin: String? = null
    var matchTimeEnd: String? = null

    fun beginTime(): String? = matchTimeBegin

    fun endTime(): String? = matchTimeEnd
}
