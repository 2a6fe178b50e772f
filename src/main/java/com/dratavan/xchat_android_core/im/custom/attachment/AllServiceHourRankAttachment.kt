/*
 * Carries an AllServiceGiftInfo in a custom IM attachment and marks every received payload as an
 * hour-rank notice.
 */
package com.dratavan.xchat_android_core.im.custom.attachment

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.noble.AllServiceGiftInfo

import json.JsonParser2

class AllServiceHourRankAttachment : CustomAttachment(84, 843) {

    /**
     * Must be assigned, or filled by parseData, before packData runs.
     */
    lateinit var info: AllServiceGiftInfo

    override fun packData(): JSONObject {
        return JSON.parseObject(JsonParser2.toJson(info))
    }

    override fun parseData(data: JSONObject) {
        info = JSON.parseObject(data.toJSONString(), AllServiceGiftInfo::class.java)
        // Set after parsing, so the flag is true whatever the incoming JSON held.
        info.isHourRankNotify = true
    }

}
