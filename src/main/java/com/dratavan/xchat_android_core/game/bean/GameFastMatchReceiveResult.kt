/*
 * The result of accepting a fast-match invite: the roomUid of the matched room.
 */
package com.dratavan.xchat_android_core.game.bean

/**
 * 接受游戏快速匹配邀请的结果
 */
class GameFastMatchReceiveResult {
    var roomUid: Long = 0
}
