/*
 * Custom chat attachment that passes 72 and 726 to CustomAttachment and carries one vipUid string.
 */
package com.dratavan.xchat_android_core.room.blind_date_room.bean

import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.alibaba.fastjson.JSONObject

/**
 * 相亲房 VIP 申请上麦
 */
class BlindDateRoomVipUpMicAttachment : CustomAttachment(72, 726) {
    var vipUid: String? = null

    override fun packData(): JSONObject = JSONObject().also { it["vipUid"] = vipUid }

    /**
     * A null data object leaves vipUid null instead of throwing; parseData reads the same key
     * packData writes.
     */
    override fun parseData(data: JSONObject?) {
        vipUid = data?.getString("vipUid")
    }
}
