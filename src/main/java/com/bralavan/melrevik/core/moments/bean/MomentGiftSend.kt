package com.bralavan.melrevik.core.moments.bean

import java.io.Serializable

/**
 * 时光列表里展示的送礼记录
 */
data class MomentGiftSend(
    var uid: Long = 0,
    var avatar: String = "",
    var nick: String = "",
    var giftName: String = "",
    var giftNum: Int = 0
) : Serializable
