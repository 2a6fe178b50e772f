package com.bralavan.melrevik.core.moments.bean

data class ConfessionListResult(
    var dynamicList: MutableList<MomentBean> = ArrayList(),
    var nextTimestamp: Long = 0,
    /** The wall's rank picture, which ConfessionWallActivity shows. */
    var rankPic: String = ""
)
