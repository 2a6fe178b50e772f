package com.dratavan.xchat_android_core.room.bean

import com.dratavan.xchat_android_core.bean.RoomQueueInfo
import java.io.Serializable

/**
 * 房间队列透传消息
 */
class RoomQueueMsgData(
        /**
         * 麦位队列
         */
    var roomQueueInfo: RoomQueueInfo? = null,

        /**
         * 被操作用户id
         */
    var uid: String? = null,
    var micPosition: Int = 0,
    /**
         * 操作者id
         */
    var handleUid: Long = 0,
    /**
         * 操作者昵称
         */
    var handleNick: String? = null,

        /**
         * 被操作人昵称
         */

    var targetNick: String? = null,
        /**
         * 消息通知组类型
         */
    var groupType: Int = 0,
    var msg: String? = null

) : Serializable
