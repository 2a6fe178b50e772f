/*
 * A family's profile; numbers start at zero and texts at null until the fields are set.
 */
package com.dratavan.xchat_android_core.family.bean

/**
 * 家族信息
 */
class FamilyInfo {
    var familyId: String? = null
    var familyName: String? = null
    var familyIcon: String? = null
    var familyMoney: Double = 0.0
    var memberCount: Int = 0
    var enterStatus: Int = 0
    var verifyType: Int = 0
}
