/*
 * Plain fields of one recommended anchor, null or zero by default.
 */
package com.dratavan.xchat_android_core.room.bean

/**
 * 推荐主播
 */
class AudioRecommendedAnchorInfo {
    var uid: Long = 0
    var avatar: String? = null
    var nick: String? = null
    var recommendDesc: String? = null
}
