/*
 * Turns a custom chat attachment's JSON payload into a RedBagAllServiceNotifyInfo after the base
 * class has parsed it.
 */
package com.bralavan.melrevik.core.red_bag.attach

import com.alibaba.fastjson.JSONObject
import com.bralavan.melrevik.core.red_bag.bean.RedBagAllServiceNotifyInfo
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import json.JsonParser2

class RoomRedBagAllServiceAttachment : CustomAttachment(78, 783) {

    lateinit var info: RedBagAllServiceNotifyInfo

    override fun parseData(data: JSONObject?) {
        super.parseData(data)
        // Until this runs, info is unset and reading it throws, since it is lateinit.
        info = JsonParser2.parseJsonObject(data?.toJSONString(), RedBagAllServiceNotifyInfo::class.java)
    }
}
