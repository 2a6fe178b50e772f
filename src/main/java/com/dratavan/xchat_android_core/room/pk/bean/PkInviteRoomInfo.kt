/*
 * One room that can be invited to PK; every text field except title defaults to an empty string
 * rather than null.
 */
package com.dratavan.xchat_android_core.room.pk.bean

/**
 * 可邀请 PK 的房间
 */
class PkInviteRoomInfo {
    var uid: Long = 0
    var roomId: Long = 0
    var title: String? = null
    var avatar: String = ""
    var erbanNo: Long = 0
    var pkStatus: Boolean = false
    var pkStatusIconV2: String = ""
    var pkSwitch: Boolean = false
}
