package com.bralavan.melrevik.core.red_bag.bean

/**
 * 红包领取明细的一行
 */
data class RedBagDetailInfo(
    var uid: Long = 0,
    var nick: String = "",
    var avatar: String = "",
    var amount: Long = 0
)
