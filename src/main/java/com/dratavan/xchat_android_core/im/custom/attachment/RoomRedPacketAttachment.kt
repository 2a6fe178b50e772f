/*
 * Wraps a room red-packet message. parseData lets the base class see the payload first, then maps
 * it with Gson into a NotifyMessContentInfo. The getter returns that object and the setter can
 * replace it.
 */
package com.dratavan.xchat_android_core.im.custom.attachment

import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.im.custom.bean.NotifyMessContentInfo

/**
 * 房间内的红包信息
 *
 */
class RoomRedPacketAttachment(first: Int, second: Int) : CustomAttachment(first, second) {

    /**
     * Null until parseData runs or setContentInfo is called.
     */
    private var contentInfo: NotifyMessContentInfo? = null

    override fun parseData(data: JSONObject) {
        super.parseData(data)
        // Gson reads the fastjson object's JSON text, so payload keys must match
        // NotifyMessContentInfo's field names.
        contentInfo = Gson().fromJson(data.toJSONString(), NotifyMessContentInfo::class.java)
    }

    fun getContentInfo(): NotifyMessContentInfo? {
        return contentInfo
    }

    fun setContentInfo(contentInfo: NotifyMessContentInfo?) {
        this.contentInfo = contentInfo
    }

}
