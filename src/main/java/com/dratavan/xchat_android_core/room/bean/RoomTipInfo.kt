/*
 * Carries the fields a public-screen tip may need: the acting user, the handler and target of an
 * action, mute text and prize fields.
 */
package com.dratavan.xchat_android_core.room.bean

/**
 * 房间公屏提示（关注、分享、禁言等）的内容
 */
class RoomTipInfo {
    var uid: Long = 0
    var nick: String? = null
    var content: String? = null
    var text: String? = null
    var muteDesc: String? = null
    var handleUid: Long = 0
    var handleNick: String? = null
    var targetUid: Long = 0
    var targetNick: String? = null
    var prizeNameToLanguage: String? = null
    var prizeNum: Int = 0
    var boxTypeStrToLanguage: String? = null
    /**
     * Starts as an empty Data and is non-null, so its nick and target fields can be read without a
     * null check.
     */
    var data: Data = Data()

    class Data {
        var nick: String? = null
        var targetNick: String? = null
        var targetUid: Long = 0
    }
}
