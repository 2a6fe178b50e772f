package com.bralavan.melrevik.core.moments.bean

import java.io.Serializable

/**
 * 送礼榜前三
 */
data class MomentTopGift(
    var uid: Long = 0,
    var avatar: String = "",
    var nick: String = ""
) : Serializable
