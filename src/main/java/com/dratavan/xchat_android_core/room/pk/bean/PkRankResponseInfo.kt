/*
 * The ranking rows start as an empty list, and selfListVo defaults to null.
 */
package com.dratavan.xchat_android_core.room.pk.bean

/**
 * PK 排行榜
 */
class PkRankResponseInfo {
    var pkListVos: MutableList<PkRankInfo> = mutableListOf()
    var selfListVo: PkRankInfo? = null
}
