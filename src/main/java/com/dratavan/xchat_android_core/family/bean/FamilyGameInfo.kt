/*
 * One family game: a numeric id, a display name and a URL.
 */
package com.dratavan.xchat_android_core.family.bean

/**
 * 家族游戏
 */
class FamilyGameInfo {
    var id: Long = 0
    var name: String? = null
    var url: String? = null
}
