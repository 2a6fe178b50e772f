package com.dratavan.xchat_android_core.room.pk.bean

/**
 * PK 排行榜
 */
class PkRankResponseInfo {
    var list: MutableList<PkRankInfo> = mutableListOf()
    var myRank: PkRankInfo? = null
}
