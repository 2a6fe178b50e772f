/*
 * A family plaza entry: a numeric id, a display name and a URL.
 */
package com.dratavan.xchat_android_core.family.bean

/**
 * 家族广场
 */
class FamilyPlazaInfo {
    var id: Long = 0
    var name: String? = null
    var url: String? = null
}
