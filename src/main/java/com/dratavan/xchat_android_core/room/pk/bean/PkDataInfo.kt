package com.dratavan.xchat_android_core.room.pk.bean

/**
 * 连线 PK 的数据
 */
class PkDataInfo {
    var uid: Long = 0
    var avatar: String? = null
    var userHeadwear: String? = null
    var plusMsg: String = ""
    /** 左下角的 PK 提示文字；新数据没有时沿用上一份的 */
    var leftDownMsg: String? = null
    var status: Int = 0
    var roomVO: RoomVO = RoomVO()
    var expireTime: Long = 0
    var dragonBoxMsgVo: PkBoxInfo? = null
    /** 房间的 PK 功能是否开启 */
    var onOff: Boolean = false
    /** 本房间发出的邀请或匹配正在等待回应 */
    var isWait: Boolean = false

    /** status 1 进行中，2 结束 */
    val isPkStart: Boolean
        get() = status == 1

    val isPkEnd: Boolean
        get() = status == 2
}
