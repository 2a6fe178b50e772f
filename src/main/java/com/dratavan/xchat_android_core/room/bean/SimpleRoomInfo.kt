/*
 * Serializable brief room entry for lists, whose source holds the full RoomInfo once one is set.
 */
package com.dratavan.xchat_android_core.room.bean

import com.dratavan.xchat_android_core.room.bean.RoomInfo

/**
 * 房间列表里的简要房间信息
 */
class SimpleRoomInfo : java.io.Serializable {
    var uid: Long = 0
    var roomUid: Long = 0
    var title: String? = null
    var backPic: String? = null
    /**
     * Setting a non-null RoomInfo here turns isSimple false.
     */
    var source: RoomInfo? = null

    /** 只有简要信息、还没有取到完整房间信息 */
    val isSimple: Boolean
        get() = source == null
}
