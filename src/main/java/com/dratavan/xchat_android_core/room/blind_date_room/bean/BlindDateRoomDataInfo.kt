/*
 * Serializable state of one person in the blind-date room, from the heart pick and hat level to
 * the match outcome, with flags derived from selectUid and matchLevel.
 */
package com.dratavan.xchat_android_core.room.blind_date_room.bean

import java.io.Serializable

/**
 * 相亲房一个人的数据：心动选择、帽子等级、牵手结果
 */
class BlindDateRoomDataInfo : Serializable {
    var uid: Long = 0
    var nick: String? = null
    var avatar: String? = null
    var gender: Int = 0
    /** 牵手双方的性别：发起人 / 被选的人 */
    var beginGender: Int = 0
    var afterGender: Int = 0
    /** 心动选择的对象 */
    var selectUid: Long = 0
    var heartUid: Long = 0
    var heartNick: String? = null
    var heartAvatar: String? = null
    var heartTime: String? = null
    var hatLevel: Int = 0
    /** 牵手的等级 1 到 3，决定牵手仪式的动画 */
    var matchLevel: Int = 0
    var matchSucc: Boolean = false
    var isVIP: Boolean = false

    /**
     * True only for a positive selectUid; 0 or a negative id counts as no pick.
     */
    val isHasSelect: Boolean get() = selectUid > 0
    var isImgSelect: Boolean = false
    /** 心动公布时已揭晓 */
    var isOpenSelect: Boolean = false
    /**
     * At most one of the three level flags is true; a matchLevel of 0 or above 3 leaves all three
     * false.
     */
    val isEndAnimationLevelOne: Boolean get() = matchLevel == 1
    val isEndAnimationLevelTwo: Boolean get() = matchLevel == 2
    val isEndAnimationLevelThree: Boolean get() = matchLevel == 3
}
