/*
 * One PK public-screen message. Besides a sender and text, it can carry a gift name and count and
 * a game's id, name, picture and link. Every text field is nullable.
 */
package com.dratavan.xchat_android_core.room.pk.bean

/**
 * PK 相关的公屏消息
 */
class PkMsgInfo {
    var uid: Long = 0
    var nick: String? = null
    var msg: String? = null
    var roomId: Long = 0
    var giftNameToLanguage: String? = null
    var giftNum: Int = 0
    var gameId: String? = null
    var gameName: String? = null
    var gamePicture: String? = null
    var gameUrl: String? = null
    var openSkip: Boolean = false
}
