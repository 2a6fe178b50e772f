/*
 * Carries a QueuingMicInfo in a custom IM attachment, passing 30 and the caller's subType to
 * CustomAttachment.
 */
package com.dratavan.xchat_android_core.room.queuing_mic.attachment

import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSON
import json.JsonParser2
import com.dratavan.xchat_android_core.room.queuing_mic.bean.QueuingMicInfo

/**
 * 排麦人数变化
 */
class QueuingMicAttachment(subType: Int) : CustomAttachment(30, subType) {
    var queuingMicInfo: QueuingMicInfo? = null

    /**
     * Turns the bean into a fastjson JSONObject by writing it to a JSON string and parsing that
     * back. With no info set, it returns null without calling fastjson.
     */
    override fun packData(): JSONObject? = queuingMicInfo?.let { JSON.parseObject(JSON.toJSONString(it)) }

    override fun parseData(data: JSONObject?) {
        queuingMicInfo = JsonParser2.fromJson(data?.toJSONString(), QueuingMicInfo::class.java)
    }
}
