/*
 * One list of ActivityInfo. It starts empty, though the type allows null.
 */
package com.dratavan.xchat_android_core.room.bean

import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo

/**
 * 房间活动 / 玩法中心
 */
class Activities {
    var list: MutableList<ActivityInfo>? = mutableListOf()
}
