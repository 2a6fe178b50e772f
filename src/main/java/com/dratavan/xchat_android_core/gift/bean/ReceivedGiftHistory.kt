/*
 * Records one received gift; if omitted, giftNameTw and giftNameEn fall back to giftName, and
 * @JvmOverloads gives Java callers overloads that skip defaulted parameters.
 */
package com.dratavan.xchat_android_core.gift.bean

/**
 * 接收的礼物
 */
data class ReceivedGiftHistory @JvmOverloads constructor(
        val nick: String?, // 名称
        val avatar: String?, // 头像
        val uid: Long, // id
        val targetNick: String, // 收礼的名称
        val giftName: String, // 礼物名称
        val giftNameTw : String = giftName,
        val giftNameEn : String = giftName,
        val giftImg: String, // 图片
        val giftCount: Int, // 数量
        val giftValue: Int, // 价值
        val luckyBag: Boolean = false,
        val luckyBagName: String = "",
        val luckyBagNameEn: String? = "",
        val luckyBagNameTw: String? = ""
) {
    /**
     * This is set when the object is built and is not a constructor property, so equals, hashCode
     * and toString ignore it, and copy sets a new time.
     */
    val time: Long = System.currentTimeMillis()
}
