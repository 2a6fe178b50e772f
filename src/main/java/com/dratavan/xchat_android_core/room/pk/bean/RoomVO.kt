/*
 * Pairs the two sides field by field: each unprefixed uid, name, avatar, danIcon, value and expiry
 * field has a right-prefixed twin. The MVP user, the flags, the magic SVG fields, roomId and the
 * result lines have no twin.
 */
package com.dratavan.xchat_android_core.room.pk.bean

/**
 * PK 中双方房间的数据：左边是本房间，right* 是对方房间
 */
class RoomVO {
    var uid: Long = 0
    var roomName: String? = null
    var avatar: String? = null
    var danIcon: String? = null
    var pkValue: Long = 0
    var addRateExpire: Long = 0
    var rightUid: Long = 0
    var rightRoomName: String? = null
    var rightAvatar: String? = null
    var rightDanIcon: String? = null
    /**
     * With pkValue 120 and rightPkValue 150, diffPkValue is -30.
     */
    var rightPkValue: Long = 0
    var rightAddRateExpire: Long = 0
    var pkMvpUser: PkMvpUser? = null
    var isUpdateType: Boolean = false
    var magicSvgUrl: String? = null
    var magicSvgExpire: Long = 0
    var roomId: Long = 0
    var isStartType: Boolean = false
    var isEndType: Boolean = false
    /** The PK result message's lines: its title, this round's points, the ranks, its foot. */
    var titleTop: String? = null
    var plusIntegral: String? = null
    var todayRank: Int = 0
    var thisWeekRank: Int = 0
    var titleDown: String? = null

    /** 本方领先对方的 PK 值（落后为负） */
    val diffPkValue: Long
        get() = pkValue - rightPkValue

    /**
     * Holds only the MVP's uid and avatar; pkMvpUser itself stays null until it is set.
     */
    class PkMvpUser {
        var uid: Long = 0
        var avatar: String? = null
    }
}
