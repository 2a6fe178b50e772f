/*
 * Maps a custom chat attachment's JSON payload onto a SendRedBagInfo after the base class has
 * parsed it.
 */
package com.bralavan.melrevik.core.red_bag.attach

import com.alibaba.fastjson.JSONObject
import com.bralavan.melrevik.core.red_bag.bean.SendRedBagInfo
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import json.JsonParser2

class RoomRedBagAppearAttachment : CustomAttachment(78, 781) {

    lateinit var info: SendRedBagInfo

    override fun parseData(data: JSONObject?) {
        super.parseData(data)
        // The JSON object is turned back into text for JsonParser2, and until this runs, reading
        // the lateinit info throws.
        info = JsonParser2.parseJsonObject(data?.toJSONString(), SendRedBagInfo::class.java)
    }

}
