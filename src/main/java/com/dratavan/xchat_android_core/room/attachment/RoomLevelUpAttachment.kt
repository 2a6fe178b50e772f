/*
 * Code-24 attachment with a caller-chosen second code; it parses RoomLevelUpInfo and sets its
 * level type from that code.
 */
package com.dratavan.xchat_android_core.room.attachment

import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.room.bean.RoomLevelUpInfo
import json.JsonParser2

/**
 * 描述：房间单个升级的信息
 */
class RoomLevelUpAttachment(second: Int) : CustomAttachment(24, second) {

    lateinit var info: RoomLevelUpInfo
    override fun parseData(jsonObject: JSONObject?) {
        super.parseData(jsonObject)
        info = JsonParser2.parseJsonObject(jsonObject?.toJSONString(), RoomLevelUpInfo::class.java)
        // Code 243 gives levelType 1 and 244 gives 2; any other code keeps the parsed value.
        when (second) {
            243 -> info.levelType = 1
            244 -> info.levelType = 2
        }
    }
}
