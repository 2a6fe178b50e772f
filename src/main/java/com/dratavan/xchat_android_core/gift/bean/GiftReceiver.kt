/*
 * Serializable bean with no logic; gift and itemGifts start as null and may stay unset.
 */
package com.dratavan.xchat_android_core.gift.bean

import java.io.Serializable
import com.dratavan.xchat_android_core.gift.bean.GiftInfo

/**
 * 福袋的一个收礼人和他开到的礼物
 */
class GiftReceiver : Serializable {
    var uid: Long = 0
    var nick: String? = null
    var avatar: String? = null
    var gift: GiftInfo? = null
    var itemGifts: MutableList<GiftInfo>? = null
}
