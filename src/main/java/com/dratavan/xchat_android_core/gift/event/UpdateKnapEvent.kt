package com.dratavan.xchat_android_core.gift.event

/**
 * 背包礼物有变化
 */
class UpdateKnapEvent(val giftId: Int = 0, val sendNumber: Int = 0)
