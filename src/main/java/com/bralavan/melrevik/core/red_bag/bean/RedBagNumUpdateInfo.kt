package com.bralavan.melrevik.core.red_bag.bean

/**
 * 房间红包数量变化
 */
data class RedBagNumUpdateInfo(
    var roomId: Long = 0,
    var redpacketNum: Long = 0
)
