/*
 * Holds a numeric rate and two texts, which default to zero and empty.
 */
package com.dratavan.xchat_android_core.withdraw.bean

data class RateVoInfo(
    val rate: Double = 0.0,
    val tips: String = "",
    val limitStr: String = ""
)
