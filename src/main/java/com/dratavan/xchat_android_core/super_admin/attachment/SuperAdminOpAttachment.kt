/*
 * Wraps a SaOpInfo in a custom IM attachment whose two constructor arguments come from the caller.
 * Packing serializes the info through a JSON string into a JSONObject, or gives null when unset.
 * Parsing passes the JSON text to JsonParser2.
 */
package com.dratavan.xchat_android_core.super_admin.attachment

import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSON
import json.JsonParser2
import com.dratavan.xchat_android_core.super_admin.bean.SaOpInfo

/**
 * 超管在房间里的操作
 */
class SuperAdminOpAttachment(type: Int, subType: Int) : CustomAttachment(type, subType) {
    var info: SaOpInfo? = null

    override fun packData(): JSONObject? = info?.let { JSON.parseObject(JSON.toJSONString(it)) }

    override fun parseData(data: JSONObject?) {
        info = JsonParser2.fromJson(data?.toJSONString(), SaOpInfo::class.java)
    }
}
