/*
 * Holds a parsed red bag settlement result and spreads it over local chat room messages. parseData
 * fills info from the JSON payload, so createScreenMsg may only be called after it. That method
 * builds up to three new attachments, each a copy of info with a different message, all addressed
 * to the room id current at call time.
 */
package com.bralavan.melrevik.core.red_bag.attach

import com.alibaba.fastjson.JSONObject
import com.evveza.im.business.chatroom.ChatRoomMessageBuilder
import com.evveza.im.business.chatroom.entity.ChatRoomMessage
import com.bralavan.melrevik.core.red_bag.bean.RedBagCalResult
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import json.JsonParser2

class RoomRedBagSettlementAttachment : CustomAttachment(78, 782) {

    lateinit var info: RedBagCalResult

    // Splits the settlement into separate screen messages: user results, lucky user, and the sender's own result
    fun createScreenMsg(): List<ChatRoomMessage> {
        val list = arrayListOf<ChatRoomMessage>()

        if (info.userResult.isNotEmpty()) {
            info.apply {
                // The new attachment's info is assigned directly, so parseData plays no part in
                // these copies.
                var tmpInfo = copy(message = RedBagCalResult.userResultMessage())
                val r = RoomRedBagSettlementAttachment()
                r.info = tmpInfo
                val msg = ChatRoomMessageBuilder.createCustomMessage(AvRoomDataManager.get().roomId, r)
                list.add(msg)
            }
        }

        if (info.luckyNick.isNotBlank()) {
            info.apply {
                var tmpInfo = copy(message = RedBagCalResult.luckyMessage())
                val r = RoomRedBagSettlementAttachment()
                r.info = tmpInfo
                val msg = ChatRoomMessageBuilder.createCustomMessage(AvRoomDataManager.get().roomId, r)
                list.add(msg)
            }
        }

        // Only the red bag's sender gets this message, checked against the logged-in uid.
        if (info.sendUid == AuthModel.get().currentUid) {
            info.apply {
                var tmpInfo = copy(message = RedBagCalResult.senderMessage())
                val r = RoomRedBagSettlementAttachment()
                r.info = tmpInfo
                val msg = ChatRoomMessageBuilder.createCustomMessage(AvRoomDataManager.get().roomId, r)
                list.add(msg)
            }
        }

        // Example: a non-empty userResult, a blank luckyNick and the current user as sender give
        // two messages, user results first; if no condition holds, the list is empty.
        return list
    }

    override fun parseData(data: JSONObject?) {
        super.parseData(data)
        info = JsonParser2.parseJsonObject(data?.toJSONString(), RedBagCalResult::class.java)
    }

}
