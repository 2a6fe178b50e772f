/*
 * Holds two PK room lists, each starting empty and mutable rather than null.
 */
package com.dratavan.xchat_android_core.room.pk.bean

/**
 * PK 邀请历史
 */
class PkInviteHistory {
    var pkInviteList: MutableList<PkInviteRoomInfo> = mutableListOf()
    var pkInviteRecordList: MutableList<PkInviteRoomInfo> = mutableListOf()
}
