/*
 * One recommend card: an id, an optional name, and an expireTime that defaults to 0.
 */
package com.dratavan.xchat_android_core.room.recommendpos.bean

/**
 * 推荐位卡
 */
class RecommendCard {
    var id: Long = 0
    var name: String? = null
    var expireTime: Long = 0
}
