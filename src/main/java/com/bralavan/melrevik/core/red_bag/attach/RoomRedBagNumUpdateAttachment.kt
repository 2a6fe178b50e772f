/*
 * Parses a custom chat attachment's JSON payload into a RedBagNumUpdateInfo once the base class
 * has handled it.
 */
package com.bralavan.melrevik.core.red_bag.attach

import com.alibaba.fastjson.JSONObject
import com.bralavan.melrevik.core.red_bag.bean.RedBagNumUpdateInfo
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import json.JsonParser2

class RoomRedBagNumUpdateAttachment : CustomAttachment(78, 784) {

    lateinit var info: RedBagNumUpdateInfo

    override fun parseData(data: JSONObject?) {
        super.parseData(data)
        // A null payload hands null text to JsonParser2 through the safe call.
        info = JsonParser2.parseJsonObject(data?.toJSONString(), RedBagNumUpdateInfo::class.java)
    }
}
