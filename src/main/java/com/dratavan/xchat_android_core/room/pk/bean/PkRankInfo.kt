/*
 * One PK ranking row; avatar and userAvatar default to empty, while roomName, danIcon and userNick
 * may be null.
 */
package com.dratavan.xchat_android_core.room.pk.bean

/**
 * PK 排行的一项
 */
class PkRankInfo {
    var rank: Int = 0
    var roomName: String? = null
    var avatar: String = ""
    var danIcon: String? = null
    var integral: Long = 0
    var pkStatus: Boolean = false
    var userNick: String? = null
    var userAvatar: String = ""
}
