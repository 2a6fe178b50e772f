/*
 * Serializable base user profile with plain fields plus a few values derived from them. gender
 * picks the gender icon and isMale, and defUser equal to 2 marks an official account.
 */
package com.dratavan.xchat_android_core.user.bean

import com.dratavan.xchat_android_core.R

import java.io.Serializable

/**
 * 基础用户信息
 */
open class BaseUserInfo : Serializable {
    var uid: Long = 0

    var nick: String = ""

    var avatar: String = ""

    var age: Int = 0

    // 1:男，2:女
    var gender: Int = 0

    var nobleId: Int = 0

    val headwear: String? = null

    val relationHeadwear: String? = null

    var headwearPic: String = ""

    var micDecorate: String = ""


    /**
     * The value 2 makes isOfficial true, and other values are not read here.
     */
    var defUser: Int = 0

    var newUser: Boolean = false

    val isNewUser: Boolean
        get() = newUser

    /**
     * Gender 1 gives the male icon, 2 gives the female icon, and any other value gives the unknown
     * icon.
     */
    val genderIcon: Int
        get() = when (gender) {

            1 -> R.drawable.ic_male
            2 -> R.drawable.ic_female
            else -> R.drawable.ic_gender_unknow
        }

    val isMale: Boolean
        get() = gender == 1

    // 是否是官方人员
    val isOfficial: Boolean
        get() = defUser == 2
}
