/*
 * One PK invite record: the inviting and invited room ids, a nick and avatar, and msg and pkTime
 * text that default to empty.
 */
package com.dratavan.xchat_android_core.room.pk.bean

/**
 * PK 邀请记录
 */
class PkInviteRecordInfo {
    var inviteRecordId: Long = 0
    var inviteRoomId: Long = 0
    var beInviteRoomId: Long = 0
    var nick: String? = null
    var avatar: String? = null
    var msg: String = ""
    var pkTime: String = ""
}
