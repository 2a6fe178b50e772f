/*
 * Wraps room queue message data in a custom attachment and converts it to and from JSON with
 * fastjson.
 */
package com.dratavan.xchat_android_core.bean.attachmsg

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.room.bean.RoomQueueMsgData
import json.JsonParser2

open class RoomQueueMsgAttachment(first: Int, second: Int) : CustomAttachment(first, second) {
    var roomQueueMsgData: RoomQueueMsgData? = null

    /**
     * Serializes the data object to a string, then parses that string back into a JSONObject.
     */
    override fun packData(): JSONObject {
        val data = JSON.toJSONString(roomQueueMsgData)
        return JSON.parseObject(data)
    }

    override fun parseData(data: JSONObject) {
        // Parses the incoming object's JSON text into RoomQueueMsgData through JsonParser2,
        // replacing any previous value.
        roomQueueMsgData = JsonParser2.parse(data.toJSONString(), RoomQueueMsgData::class.java)
    }
}
