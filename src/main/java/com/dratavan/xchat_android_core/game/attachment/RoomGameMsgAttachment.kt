/*
 * Carries a party-game message inside a custom chat attachment built with the codes 33 and 339.
 * packData writes the fields of gameMsg at the top level of a JSON object and nests msgInfo under
 * the "msgInfo" key. parseData reads that same shape back into the two fields.
 */
package com.dratavan.xchat_android_core.game.attachment

import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSON
import json.JsonParser2
import com.dratavan.xchat_android_core.game.bean.GameRoomMsgInfo
import com.dratavan.xchat_android_core.game.bean.GameRoomMsgContent

/**
 * 派对游戏的公屏消息
 */
class RoomGameMsgAttachment() : CustomAttachment(33, 339) {
    var gameMsg: GameRoomMsgInfo? = null
    var msgInfo: GameRoomMsgContent? = null

    /**
     * With no gameMsg nothing is packed and the result is null; a null msgInfo is still written
     * under its key.
     */
    override fun packData(): JSONObject? = gameMsg?.let { JSON.parseObject(JSON.toJSONString(it)) }?.also { it["msgInfo"] = JSON.toJSON(msgInfo) }

    override fun parseData(data: JSONObject?) {
        // Both lines read the same object: its top-level fields as GameRoomMsgInfo, and the nested
        // "msgInfo" text as GameRoomMsgContent.
        gameMsg = JsonParser2.fromJson(data?.toJSONString(), GameRoomMsgInfo::class.java)
        msgInfo = JsonParser2.fromJson(data?.getString("msgInfo"), GameRoomMsgContent::class.java)
    }
}
