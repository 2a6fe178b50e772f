/*
 * One ranking row. Its only logic is genderIcon, computed afresh on each read from the gender
 * field.
 */
package com.dratavan.xchat_android_core.room.bean

import com.dratavan.xchat_android_core.R
import com.dratavan.xchat_android_core.user.bean.UserInfo

/**
 * 房间榜单的一项
 */
class RoomContributeUserInfo {
    var uid: Long = 0
    var nick: String? = null
    var avatar: String? = null
    var ranking: Int = 0
    var goldAmount: Int = 0
    var typeState: Int = 0
    var nobleId: Int = 0
    var badge: String? = null
    var charmPic: String? = null
    var experPic: String? = null
    /**
     * genderIcon matches this against UserInfo's male and female constants; any other value gives
     * the unknown-gender icon.
     */
    var gender: Int = 0
    /** The icon of the entry's gender, as UserInfo gives it. */
    val genderIcon: Int
        get() = when (gender) {
            UserInfo.GENDER_MALE -> R.drawable.ic_male
            UserInfo.GENDER_FEMALE -> R.drawable.ic_female
            else -> R.drawable.ic_gender_unknow
        }
    var medalLevel: Int = 0
    var medalName: String? = null
    var isCharmRank: Boolean = false
    var isContributeRank: Boolean = false
}
