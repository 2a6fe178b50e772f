/*
 * Custom IM attachment, type 61, subtype 611, for a RoomHeaderInfo. packData round-trips the info
 * through a fastjson string into a JSONObject, or returns null when unset. parseData fills the
 * field from the received JSON.
 */
package com.dratavan.xchat_android_core.room.attachment

import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSON
import json.JsonParser2
import com.dratavan.xchat_android_core.room.bean.RoomHeaderInfo

/**
 * 房间头部信息更新
 */
class RoomHeaderInfoAttachment() : CustomAttachment(61, 611) {
    var roomHeaderInfo: RoomHeaderInfo? = null

    override fun packData(): JSONObject? = roomHeaderInfo?.let { JSON.parseObject(JSON.toJSONString(it)) }

    override fun parseData(data: JSONObject?) {
        roomHeaderInfo = JsonParser2.fromJson(data?.toJSONString(), RoomHeaderInfo::class.java)
    }
}
