/*
 * Holds one gift category's gifts, defaulting to an empty list, plus two flags.
 */
package com.dratavan.xchat_android_core.gift.bean

import com.dratavan.xchat_android_core.gift.bean.GiftInfo

/**
 * 一个礼物分类的列表
 */
class GiftListInfo {
    var gift: MutableList<GiftInfo> = mutableListOf()
    var isConfessionGift: Boolean = false
    var isPropaganda: Boolean = false
}
