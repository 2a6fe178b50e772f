package com.dratavan.xchat_android_core.room.pk.bean

/**
 * PK 排行的一项
 */
class PkRankInfo {
    var rank: Int = 0
    var roomName: String? = null
    var avatar: String? = null
    var danIcon: String? = null
    var integral: Long = 0
    var pkStatus: Int = 0
    var userNick: String? = null
    var userAvatar: String? = null
}
