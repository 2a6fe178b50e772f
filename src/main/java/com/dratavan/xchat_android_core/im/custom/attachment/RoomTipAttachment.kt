/*
 * Carries a room tip as a RoomTipInfo. packData writes tipsInfo out as a fastjson object and
 * parseData rebuilds it from a payload of the same shape.
 */
package com.dratavan.xchat_android_core.im.custom.attachment

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.room.bean.RoomTipInfo
import json.JsonParser2

class RoomTipAttachment(first: Int, second: Int) : CustomAttachment(first, second) {

    /**
     * 提示信息
     */
    var tipsInfo: RoomTipInfo? = null

    /**
     * Goes through a JSON string to turn tipsInfo into a JSONObject with the same fields.
     */
    override fun packData(): JSONObject {
        return JSON.parseObject(JSON.toJSONString(tipsInfo))
    }

    override fun parseData(data: JSONObject) {
        val dataStr = data.toJSONString()
        tipsInfo = JsonParser2.fromJson(dataStr, RoomTipInfo::class.java)
    }
}
