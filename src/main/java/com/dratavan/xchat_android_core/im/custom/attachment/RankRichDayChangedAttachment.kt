/*
 * Carries a UserInfo in a custom IM attachment, written through JsonParser2 and read back with
 * fastjson.
 */
package com.dratavan.xchat_android_core.im.custom.attachment

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.user.bean.UserInfo

import json.JsonParser2

/**
 * 日榜第一富豪发生变化
 */

class RankRichDayChangedAttachment : CustomAttachment(54, 541) {

    /**
     * Stays null until the caller sets it or parseData runs.
     */
    var userInfo: UserInfo? = null

    override fun packData(): JSONObject {
        // The result of JsonParser2.toJson is parsed back into a JSONObject for sending.
        return JSON.parseObject(JsonParser2.toJson(userInfo))
    }

    override fun parseData(data: JSONObject) {
        // data is declared non-null here, and each parse replaces any earlier userInfo.
        userInfo = JSON.parseObject(data.toJSONString(), UserInfo::class.java)
    }

}
