package com.bralavan.melrevik.core.moments.bean

import com.dratavan.xchat_android_core.user.bean.UserInfo

data class MomentListResult(
    var dynamicList: MutableList<MomentBean> = ArrayList(),
    var users: UserInfo? = null,
    /** The followed-moments cursor: the last moment's id, where the next page starts. */
    var nextDynamicId: Long = 0
)
