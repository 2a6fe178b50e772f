package com.bralavan.melrevik.core.moments.im

import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment

/**
 * A moment shared in a chat (52/524); it carries the moment's data as sent.
 */
class MomentAttachment(first: Int, second: Int) : CustomAttachment(first, second) {
    var moment: JSONObject? = null

    override fun parseData(data: JSONObject) {
        moment = data
    }

    override fun packData(): JSONObject = moment ?: JSONObject()
}
