/*
 * A custom IM attachment for room PK messages, registered with CustomAttachment under type 80 and
 * the subtype given to the constructor. When parseData runs, it turns the JSONObject back into a
 * string and lets JsonParser2 read it into the one bean field that matches the subtype. The other
 * three fields stay null, so callers read the field that fits the subtype they check.
 */
package com.dratavan.xchat_android_core.room.pk.attachment

import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.room.pk.bean.PkBoxInfo
import com.dratavan.xchat_android_core.room.pk.bean.PkDataInfo
import com.dratavan.xchat_android_core.room.pk.bean.PkInviteRecordInfo
import com.dratavan.xchat_android_core.room.pk.bean.PkMsgInfo
import json.JsonParser2

class RoomPkAttachment(second: Int) : CustomAttachment(TYPE_ROOM_PK, second) {
    var pkInviteRecordInfo: PkInviteRecordInfo? = null
    var pkDataInfo: PkDataInfo? = null
    var pkBoxInfo: PkBoxInfo? = null
    var pkMsgInfo: PkMsgInfo? = null

    override fun parseData(data: JSONObject) {
        // Five subtypes, 804 through 808, share PkMsgInfo. A subtype outside 801 to 808 matches no
        // branch, so all four fields stay null.
        when (second) {
            INVITE_PK_RESPONSE -> {
                pkInviteRecordInfo = JsonParser2.fromJson(data.toJSONString(), PkInviteRecordInfo::class.java)
            }
            START_PK_NOTICE -> {
                pkDataInfo = JsonParser2.fromJson(data.toJSONString(), PkDataInfo::class.java)
            }
            TREASURE_BOX_NOTICE -> {
                pkBoxInfo = JsonParser2.fromJson(data.toJSONString(), PkBoxInfo::class.java)
            }
            TIME_LADDER_NOTICE, STEP_ADDER_NOTICE, PK_VOTE_NOTICE, PK_PUNISHMENT_NOTICE, COUNTDOWN_NOTICE -> {
                pkMsgInfo = JsonParser2.fromJson(data.toJSONString(), PkMsgInfo::class.java)
            }
        }
    }

    companion object {
        /**
         * This code is private, so outside code tells these messages apart by comparing against
         * the public subtype constants below.
         */
        private const val TYPE_ROOM_PK = 80
        const val INVITE_PK_RESPONSE = 801
        const val START_PK_NOTICE = 802
        const val TREASURE_BOX_NOTICE = 803
        const val TIME_LADDER_NOTICE = 804
        const val STEP_ADDER_NOTICE = 805
        const val PK_VOTE_NOTICE = 806
        const val PK_PUNISHMENT_NOTICE = 807
        const val COUNTDOWN_NOTICE = 808
    }
}
