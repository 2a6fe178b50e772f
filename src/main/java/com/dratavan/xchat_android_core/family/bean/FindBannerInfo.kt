/*
 * One banner of the discover page: an id, a name and a URL.
 */
package com.dratavan.xchat_android_core.family.bean

/**
 * 发现页 banner
 */
class FindBannerInfo {
    var id: Long = 0
    var name: String? = null
    var url: String? = null
}
