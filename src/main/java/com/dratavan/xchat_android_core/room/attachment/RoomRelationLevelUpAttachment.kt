/*
 * Attachment with codes 24 and 245 that maps its JSON payload onto RoomRelationLevelUpInfo.
 */
package com.dratavan.xchat_android_core.room.attachment

import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.room.bean.RoomRelationLevelUpInfo
import json.JsonParser2

/**
 * 描述：房间关系升级的信息
 */
class RoomRelationLevelUpAttachment() : CustomAttachment(24, 245) {

    /**
     * info must be set by parseData before use; because it is lateinit, earlier reads throw.
     */
    lateinit var info: RoomRelationLevelUpInfo
    override fun parseData(jsonObject: JSONObject?) {
        super.parseData(jsonObject)
        info = JsonParser2.parseJsonObject(jsonObject?.toJSONString(), RoomRelationLevelUpInfo::class.java)
    }
}
