/*
 * One fast-match result: the match time and id, a room id and a message text.
 */
package com.dratavan.xchat_android_core.game.bean

/**
 * 游戏快速匹配的结果
 */
class GameFastMatchResult {
    var matchTime: Long = 0
    var matchId: Long = 0
    var roomId: Long = 0
    var msg: String? = null
}
