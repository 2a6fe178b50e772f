/*
 * Holds a pinned game-win notice for a room in three text variants. parseData fills them from the
 * message JSON after the base class has parsed it.
 */
package com.dratavan.xchat_android_core.im.custom.attachment

import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment

/**
 * Describe: 房间内的游戏中奖置顶提示
 */
class RoomGameTopNoticeAttachment(
        var msg: String = "",
        var msgCn: String = "",
        var msgTw: String = ""
) : CustomAttachment(84, 844) {

    override fun parseData(data: JSONObject?) {
        super.parseData(data)
        // A null payload returns early and keeps the current texts.
        data ?: return
        msg = data.getString("msg")
        msgCn = data.getString("msgCn")
        msgTw = data.getString("msgTw")
    }
}
