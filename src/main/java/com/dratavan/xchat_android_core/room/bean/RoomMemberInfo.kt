/*
 * Basic profile of one room member: id, nick, avatar and gender.
 */
package com.dratavan.xchat_android_core.room.bean

/**
 * 房间成员（管理员 / 黑名单）
 */
class RoomMemberInfo {
    var uid: Long = 0
    var nick: String? = null
    var avatar: String? = null
    var gender: Int = 0
}
