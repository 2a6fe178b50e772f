package com.dratavan.xchat_android_core.im.custom.attachment

import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.im.custom.bean.AnchorApplyInfo

import json.JsonParser2

/**
 * 上播申请
 */
class AnchorApplyAttachment(second: Int) : CustomAttachment(88, second) {

    /**
     * Null until parseData runs. The second type comes from the caller, and the first is fixed at
     * 88.
     */
    var applyInfo: AnchorApplyInfo? = null

    override fun parseData(data: JSONObject?) {
        // When data is null, a null string is passed to JsonParser2.fromJson.
        applyInfo = JsonParser2.fromJson(data?.toJSONString(), AnchorApplyInfo::class.java)
    }

}
