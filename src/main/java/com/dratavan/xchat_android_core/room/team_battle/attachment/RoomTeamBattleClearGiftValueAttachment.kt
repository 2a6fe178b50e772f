/*
 * Wraps a RoomGiftValue in a custom IM attachment with the fixed arguments 83 and 832, sharing 83
 * with RoomTeamBattleAttachment. Packing goes from bean to JSON string to JSONObject, and gives
 * null when unset. Parsing hands the JSON text to JsonParser2.
 */
package com.dratavan.xchat_android_core.room.team_battle.attachment

import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue
import json.JsonParser2

/**
 * 开团比赛清空麦上礼物值
 */
class RoomTeamBattleClearGiftValueAttachment : CustomAttachment(83, 832) {
    var giftValue: RoomGiftValue? = null

    override fun packData(): JSONObject? = giftValue?.let { JSON.parseObject(JSON.toJSONString(it)) }

    override fun parseData(data: JSONObject?) {
        giftValue = JsonParser2.fromJson(data?.toJSONString(), RoomGiftValue::class.java)
    }
}
