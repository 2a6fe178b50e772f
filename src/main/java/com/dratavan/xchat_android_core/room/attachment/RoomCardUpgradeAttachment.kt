/*
 * Attachment with codes 24 and 246 that maps its JSON payload onto RoomCardUpgradeInfo.
 */
package com.dratavan.xchat_android_core.room.attachment

import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.room.bean.RoomCardUpgradeInfo
import json.JsonParser2

/**
 * 描述：房间整体升级的信息
 */
class RoomCardUpgradeAttachment() : CustomAttachment(24, 246) {

    /**
     * Because info is lateinit, reading it before parseData has run throws instead of returning
     * null.
     */
    lateinit var info: RoomCardUpgradeInfo
    override fun parseData(jsonObject: JSONObject?) {
        super.parseData(jsonObject)
        info = JsonParser2.parseJsonObject(jsonObject?.toJSONString(), RoomCardUpgradeInfo::class.java)
    }
}
