/*
 * Wraps an AllServiceGiftInfo as a custom IM attachment and flags each parsed payload as a
 * sign-prize notice.
 */
package com.dratavan.xchat_android_core.im.custom.attachment

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.noble.AllServiceGiftInfo

import json.JsonParser2

class AllServiceSignPrizeAttachment : CustomAttachment(84, 842) {

    lateinit var allServiceGiftInfo: AllServiceGiftInfo

    override fun packData(): JSONObject {
        // JsonParser2 serializes the info, and fastjson turns the string back into a JSONObject.
        return JSON.parseObject(JsonParser2.toJson(allServiceGiftInfo))
    }

    override fun parseData(data: JSONObject) {
        allServiceGiftInfo = JSON.parseObject(data.toJSONString(), AllServiceGiftInfo::class.java)
        // Applied after parsing, so the incoming JSON cannot leave isSignPrize false.
        allServiceGiftInfo.isSignPrize = true
    }

}
