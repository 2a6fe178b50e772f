package com.dratavan.xchat_android_core.family.bean.response

/**
 * 家族排行的一项
 */
class RankingFamilyInfo {
    var familyId: String? = null
    var familyName: String? = null
    var familyIcon: String? = null
    var total: Double = 0.0
}
