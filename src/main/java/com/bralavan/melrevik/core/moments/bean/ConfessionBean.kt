package com.bralavan.melrevik.core.moments.bean

import java.io.Serializable

/**
 * 表白墙时光的表白内容
 */
data class ConfessionBean(
    var nick: String = "",
    var avatar: String = "",
    var loverNick: String = "",
    var loverAvatar: String = "",
    var content: String = "",
    var giftUrl: String = "",
    var publishTimeStr: String = "",
    var uid: Long = 0,
    var loverUid: Long = 0
) : Serializable
