package com.dratavan.xchat_android_core.room.bean

/**
 * 房间榜单的一项
 */
class RoomContributeUserInfo {
    var uid: Long = 0
    var nick: String? = null
    var avatar: String? = null
    var ranking: Int = 0
    var goldAmount: Int = 0
    var typeState: Int = 0
    var nobleId: Int = 0
    var badge: String? = null
    var charmPic: String? = null
    var experPic: String? = null
    var genderIcon: String? = null
    var medalLevel: Int = 0
    var medalName: String? = null
    var isCharmRank: Boolean = false
    var isContributeRank: Boolean = false
}
