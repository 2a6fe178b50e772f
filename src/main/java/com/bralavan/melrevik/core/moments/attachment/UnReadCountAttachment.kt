package com.bralavan.melrevik.core.moments.attachment

import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment

/**
 * The count of unread moment notices (52/521) and the avatar of the latest one.
 */
class UnReadCountAttachment : CustomAttachment(CUSTOM_MSG_HEADER_TYPE_MOMENT, CUSTOM_MOMENT_UNREAD_COUNT) {
    var total: Int = 0
    var avatar: String? = null

    override fun parseData(data: JSONObject) {
        total = data.getIntValue("total")
        avatar = data.getString("avatar")
    }

    override fun packData(): JSONObject {
        val data = JSONObject()
        data["total"] = total
        data["avatar"] = avatar
        return data
    }
}
