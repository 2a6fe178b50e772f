/*
 * Serializable search result describing a room or user, with counts, flags and level; genderIcon
 * turns the gender code into a drawable id.
 */
package com.dratavan.xchat_android_core.room.bean

import java.io.Serializable
import com.dratavan.xchat_android_core.R
import com.dratavan.xchat_android_core.level.UserLevelVo

/**
 * 搜索到的房间 / 用户
 */
class SearchRoomInfo : Serializable {
    var uid: Long = 0
    var roomId: Long = 0
    var erbanNo: Long = 0
    var nick: String? = null
    var avatar: String? = null
    var title: String? = null
    var tag: String? = null
    var tagPict: String? = null
    var gender: Int = 0
    /** The icon of the user's gender, as BaseUserInfo gives it. */
    val genderIcon: Int
        get() = when (gender) {
            // Only 1 and 2 pick a gendered icon; 0 and any other code fall back to the unknown
            // icon.
            1 -> R.drawable.ic_male
            2 -> R.drawable.ic_female
            else -> R.drawable.ic_gender_unknow
        }
    var onlineNum: Int = 0
    var fansNum: Int = 0
    var isValid: Boolean = false
    var isOfficial: Boolean = false
    var isNewUser: Boolean = false
    var isFansLike: Boolean = false
    var isHasPrettyErbanNo: Boolean = false
    var userLevelVo: UserLevelVo? = null

    /**
     * Returns the isHasPrettyErbanNo property unchanged, so both names read one stored flag.
     */
    fun hasPrettyErbanNo(): Boolean = isHasPrettyErbanNo
}
