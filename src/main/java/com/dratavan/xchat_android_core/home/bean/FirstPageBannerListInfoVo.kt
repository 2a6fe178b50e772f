/*
 * Pairs a left and a right user, each with avatar, headwear, gender and uid.
 */
package com.dratavan.xchat_android_core.home.bean

import java.io.Serializable

/**
 * Missing uids and genders default to 0 and strings to empty.
 */
data class FirstPageBannerListInfoVo(
    val leftAvatar: String = "",
    val leftHeadwear: String = "",
    val leftGender: Int = 0,
    val leftUid: Long = 0,
    val rightAvatar: String = "",
    val rightHeadwear: String = "",
    val rightGender: Int = 0,
    val rightUid: Long = 0,
) : Serializable
