/*
 * A fast-match notification whose data field holds the match result; data starts as a new
 * GameFastMatchResult.
 */
package com.dratavan.xchat_android_core.game.bean

/**
 * 游戏快速匹配的通知
 */
class GameFastMatchNotification {
    var data: GameFastMatchResult = GameFastMatchResult()
}
