/*
 * Carries a CoupleMatchingInvitation in a custom IM attachment, packed with fastjson and unpacked
 * with Gson.
 */
package com.dratavan.xchat_android_core.im.custom.attachment

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.im.custom.bean.CoupleMatchingInvitation

/**
 * 情侣匹配邀请
 */
class CoupleMatchingInvitationAttachment(var info: CoupleMatchingInvitation? = null) :
    CustomAttachment(55, 551) {

    override fun packData(): JSONObject {
        // info must be set before packing, because the cast to JSONObject cannot accept null.
        return JSON.toJSON(info) as JSONObject
    }

    override fun parseData(data: JSONObject?) {
        // Field names must map the same way under both fastjson and Gson, or values are lost on
        // the round trip.
        info = Gson().fromJson(data?.toJSONString(), CoupleMatchingInvitation::class.java)
    }

}
