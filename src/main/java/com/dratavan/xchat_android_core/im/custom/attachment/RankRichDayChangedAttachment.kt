package com.dratavan.xchat_android_core.im.custom.attachment

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.user.bean.UserInfo

import kh.a_2

/**
 * 日榜第一富豪发生变化
 */

class RankRichDayChangedAttachment : CustomAttachment(54, 541) {

    /**
     * Null until parseData runs or a caller assigns it.
     */
    var userInfo: UserInfo? = null

    override fun packData(): JSONObject {
        // The result of a_2.d is parsed back into a JSONObject for sending.
        val result = JSON.parseObject(a_2.d(userInfo))
        return result
    }

    override fun parseData(data: JSONObject) {
        // Unlike the nullable-data attachments, this override takes non-null data.
        userInfo = JSON.parseObject(data.toJSONString(), UserInfo::class.java)
    }

}
