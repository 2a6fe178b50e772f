/*
 * Game invitation fields, all nullable strings except status, which starts at 0.
 */
package com.dratavan.xchat_android_core.room.game

/**
 * 私聊游戏邀请消息的内容
 */
class GameAttachInfo {
    var gameId: String? = null
    var gameName: String? = null
    var gamePicture: String? = null
    var uuid: String? = null
    var status: Int = 0
}
