/*
 * A game's id, name, picture and channel, all nullable strings.
 */
package com.dratavan.xchat_android_core.room.game

/**
 * 私聊游戏
 */
class GameInfo {
    var gameId: String? = null
    var gameName: String? = null
    var gamePicture: String? = null
    var gameChannel: String? = null
}
