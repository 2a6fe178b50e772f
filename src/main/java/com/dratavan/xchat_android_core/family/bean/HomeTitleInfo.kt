/*
 * One home tab: a numeric tab id and its display name.
 */
package com.dratavan.xchat_android_core.family.bean

/**
 * 首页标签
 */
class HomeTitleInfo {
    var tabId: Int = 0
    var name: String? = null
}
