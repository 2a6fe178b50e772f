package com.dratavan.xchat_android_core.room.bean

import java.io.Serializable
import com.dratavan.xchat_android_core.level.UserLevelVo

/**
 * 搜索到的房间 / 用户
 */
class SearchRoomInfo : Serializable {
    var uid: Long = 0
    var erbanNo: Long = 0
    var nick: String? = null
    var avatar: String? = null
    var title: String? = null
    var tag: String? = null
    var tagPict: String? = null
    var genderIcon: String? = null
    var onlineNum: Int = 0
    var fansNum: Int = 0
    var isValid: Boolean = false
    var isOfficial: Boolean = false
    var isNewUser: Boolean = false
    var isFansLike: Boolean = false
    var isHasPrettyErbanNo: Boolean = false
    var userLevelVo: UserLevelVo? = null

    fun hasPrettyErbanNo(): Boolean = isHasPrettyErbanNo
}
