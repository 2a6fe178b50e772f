/*
 * Custom IM attachment, type 76, subtype 762, holding a RoomBarrageInfo. packData serializes the
 * info and reparses it into a JSONObject, or gives null without one. parseData reads it back
 * through JsonParser2.
 */
package com.dratavan.xchat_android_core.room.attachment

import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSON
import json.JsonParser2
import com.dratavan.xchat_android_core.room.bean.RoomBarrageInfo

/**
 * 贵族弹幕
 */
class RoomBarrageAttachment() : CustomAttachment(76, 762) {
    var info: RoomBarrageInfo? = null

    override fun packData(): JSONObject? = info?.let { JSON.parseObject(JSON.toJSONString(it)) }

    override fun parseData(data: JSONObject?) {
        info = JsonParser2.fromJson(data?.toJSONString(), RoomBarrageInfo::class.java)
    }
}
