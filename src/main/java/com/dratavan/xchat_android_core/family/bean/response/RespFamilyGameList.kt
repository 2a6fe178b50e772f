/*
 * Wraps a list of family games; the list starts as an empty mutable list.
 */
package com.dratavan.xchat_android_core.family.bean.response

import com.dratavan.xchat_android_core.family.bean.FamilyGameInfo

/**
 * 家族游戏列表
 */
class RespFamilyGameList {
    var games: MutableList<FamilyGameInfo> = mutableListOf()
}
