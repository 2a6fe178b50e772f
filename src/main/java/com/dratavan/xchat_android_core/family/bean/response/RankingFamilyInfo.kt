/*
 * One row of a family ranking: id, name, icon, member count and total.
 */
package com.dratavan.xchat_android_core.family.bean.response

/**
 * 家族排行的一项
 */
class RankingFamilyInfo {
    var id: String? = null
    var name: String? = null
    var icon: String? = null
    var memberCount: Int = 0
    var total: Double = 0.0
}
