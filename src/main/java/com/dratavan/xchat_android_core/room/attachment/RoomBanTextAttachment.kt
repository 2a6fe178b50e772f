/*
 * Custom IM attachment with codes 18 and 183 whose JSON body becomes a RoomBanTextInfo.
 */
package com.dratavan.xchat_android_core.room.attachment

import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.room.bean.RoomBanTextInfo
import json.JsonParser2

class RoomBanTextAttachment() : CustomAttachment(18, 183) {
    var banTextInfo: RoomBanTextInfo? = null

    override fun parseData(jsonObject: JSONObject?) {
        super.parseData(jsonObject)
        // The received object is turned back into a string so the parser can map it onto
        // RoomBanTextInfo.
        banTextInfo = JsonParser2.parseJsonObject(jsonObject?.toJSONString(), RoomBanTextInfo::class.java)
    }

}
