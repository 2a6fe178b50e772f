/*
 * A family customer-service entry: a numeric id, a display name and a URL.
 */
package com.dratavan.xchat_android_core.family.bean

/**
 * 家族客服
 */
class FamilyCustomServiceInfo {
    var id: Long = 0
    var name: String? = null
    var url: String? = null
}
