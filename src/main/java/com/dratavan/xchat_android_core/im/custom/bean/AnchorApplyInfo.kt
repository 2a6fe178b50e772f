/*
 * Serializable holder for a mic-queue apply or invite entry with status, ids and several localized
 * message and title texts. The companion converts an entry to a map and back through JsonParser2,
 * using JSON as the go-between.
 */
package com.dratavan.xchat_android_core.im.custom.bean

import json.JsonParser2
import java.io.Serializable

/**
 * @describe 麦序
 *
 */
data class AnchorApplyInfo(
        var applyId: Int,
        var inviteId: Int,
        var msg: String,
        var msgTw: String,
        var msgCn: String,
        var msgApply: String,
        var msgApplyTw: String,
        var msgApplyCn: String,
        var msgInvite: String,
        var msgInviteTw: String,
        var msgInviteCn: String,
        var title: String,
        var titleTw: String,
        var titleCn: String,
        var status: Int = 0
) : Serializable {

    /**
     * The two helpers mirror each other, so a map made by convertToMap can be turned back into an
     * equal object.
     */
    companion object {

        /**
         * 转换为Map
         */
        fun convertToMap(result: AnchorApplyInfo?): MutableMap<String, Any?>? {
            return JsonParser2.toMap(result)
        }

        /**
         * 转换为对象
         */
        fun convertMapToObject(localExtension: Map<String, Any?>?): AnchorApplyInfo? {
            // Goes from map to JSON string to object, so map keys must match the property names to
            // fill the matching fields.
            return JsonParser2.fromJson(JsonParser2.toJson(localExtension), AnchorApplyInfo::class.java)
        }
    }
}
