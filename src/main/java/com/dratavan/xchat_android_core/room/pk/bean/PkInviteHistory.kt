package com.dratavan.xchat_android_core.room.pk.bean

/**
 * PK 邀请历史
 */
class PkInviteHistory {
    var list: MutableList<PkInviteRecordInfo> = mutableListOf()
}
