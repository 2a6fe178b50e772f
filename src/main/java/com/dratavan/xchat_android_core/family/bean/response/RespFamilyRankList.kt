/*
 * Wraps the rows of a family ranking, starting with an empty list.
 */
package com.dratavan.xchat_android_core.family.bean.response

/**
 * 家族排行
 */
class RespFamilyRankList {
    var familyList: MutableList<RankingFamilyInfo> = mutableListOf()
}
