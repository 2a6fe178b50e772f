package com.bralavan.melrevik.core.moments.attachment

import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment

/**
 * A moments system notice in a chat; it carries the notice's data as sent.
 */
class MomentSysAttachment(first: Int, second: Int) : CustomAttachment(first, second) {
    override fun parseData(data: JSONObject) {
        this.data = data
    }

    override fun packData(): JSONObject = data ?: JSONObject()
}
