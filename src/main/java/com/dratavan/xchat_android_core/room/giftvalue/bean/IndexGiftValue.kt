/*
 * Pairs a user id with that user's gift value, both 0 by default.
 */
package com.dratavan.xchat_android_core.room.giftvalue.bean

/**
 * 一个麦上用户的礼物值
 */
class IndexGiftValue {
    var uid: Long = 0
    var giftValue: Long = 0
}
