/*
 * A room's uid together with an invite code.
 */
package com.dratavan.xchat_android_core.room.bean

/**
 * 房间邀请
 */
class RoomInviteInfo {
    var roomUid: Long = 0
    var inviteCode: String? = null
}
