/*
 * Holds a box-prize notice taken from an incoming custom message. parseData turns the whole
 * payload into a RoomBoxNotifyInfo, and getBoxNotifyInfo returns it. The notice stays null until
 * parseData has run.
 */
package com.dratavan.xchat_android_core.im.custom.attachment

import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.room.bean.RoomBoxNotifyInfo
import json.JsonParser2

/**
 * 开宝箱弹窗
 *
 */
class RoomBoxPrizeAttachment(first: Int, second: Int) : CustomAttachment(first, second) {

    /**
     * 宝箱开奖提示
     */
    private var boxNotifyInfo: RoomBoxNotifyInfo? = null

    override fun parseData(jsonObject: JSONObject) {

        val dataStr = jsonObject.toJSONString()
        // The payload goes to JsonParser2 as text, so its keys must match RoomBoxNotifyInfo's
        // fields.
        boxNotifyInfo = JsonParser2.fromJson(dataStr, RoomBoxNotifyInfo::class.java)
    }

    /**
     * 宝箱开奖通知
     */
    fun getBoxNotifyInfo(): RoomBoxNotifyInfo? {
        return boxNotifyInfo
    }
}
