package com.dratavan.xchat_android_core.room.giftvalue.helper

import java.util.Locale

/**
 * 麦上礼物值的显示
 */
object GiftValueFormat {
    /** 一万以上写成“1.2w”，以下原样 */
    @JvmStatic
    fun longToString(value: Long): String =
        if (Math.abs(value) < 10_000) value.toString()
        else String.format(Locale.US, "%.1fw", value / 10_000.0).replace(".0w", "w")
}
