/*
 * Custom IM attachment, type 76, subtype 761, carrying an AllServiceInfo. packData turns the info
 * into a JSON object by serializing and reparsing it, or returns null when none is set. parseData
 * rebuilds the info from received JSON.
 */
package com.dratavan.xchat_android_core.room.attachment

import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSON
import json.JsonParser2
import com.dratavan.xchat_android_core.room.bean.AllServiceInfo

/**
 * 全服通知
 */
class AllServiceAttachment() : CustomAttachment(76, 761) {
    var allServiceInfo: AllServiceInfo? = null

    override fun packData(): JSONObject? = allServiceInfo?.let { JSON.parseObject(JSON.toJSONString(it)) }

    override fun parseData(data: JSONObject?) {
        allServiceInfo = JsonParser2.fromJson(data?.toJSONString(), AllServiceInfo::class.java)
    }
}
