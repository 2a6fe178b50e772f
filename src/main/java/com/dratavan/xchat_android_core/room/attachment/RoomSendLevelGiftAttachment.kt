/*
 * Attachment with codes 24 and 247 whose JSON payload is parsed as a GiftInfo.
 */
package com.dratavan.xchat_android_core.room.attachment

import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.gift.bean.GiftInfo
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import json.JsonParser2

/**
 * 描述：房间升级礼物的信息
 */
class RoomSendLevelGiftAttachment() : CustomAttachment(24, 247) {

    lateinit var info: GiftInfo
    override fun parseData(jsonObject: JSONObject?) {
        super.parseData(jsonObject)
        // The super call runs first, then the whole object is turned back into a string and mapped
        // onto GiftInfo.
        info = JsonParser2.parseJsonObject(jsonObject?.toJSONString(), GiftInfo::class.java)
    }
}
