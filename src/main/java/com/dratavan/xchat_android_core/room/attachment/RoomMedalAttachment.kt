/*
 * Custom IM attachment whose type and subtype the caller chooses, carrying a RoomMedal. packData
 * turns the medal into a JSONObject through a JSON string, or null when unset. parseData restores
 * it with JsonParser2.
 */
package com.dratavan.xchat_android_core.room.attachment

import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSON
import json.JsonParser2
import com.dratavan.xchat_android_core.room.bean.RoomMedal

/**
 * 房间徽章升级
 */
class RoomMedalAttachment(type: Int, subType: Int) : CustomAttachment(type, subType) {
    var mRoomMedal: RoomMedal? = null

    override fun packData(): JSONObject? = mRoomMedal?.let { JSON.parseObject(JSON.toJSONString(it)) }

    override fun parseData(data: JSONObject?) {
        mRoomMedal = JsonParser2.fromJson(data?.toJSONString(), RoomMedal::class.java)
    }
}
