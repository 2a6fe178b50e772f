/*
 * Sends and receives a Relationship through a custom IM attachment, using fastjson to pack and
 * Gson to parse.
 */
package com.dratavan.xchat_android_core.im.custom.attachment

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship

/**
 * 匹配成功提示信息
 *
 */
class MatchSuccessTipsAttachment(var info: Relationship? = null) : CustomAttachment(55, 552) {

    override fun packData(): JSONObject {
        // The non-null cast requires info to be set before this runs.
        return JSON.toJSON(info) as JSONObject
    }

    override fun parseData(data: JSONObject?) {
        // Null data gives a null string, and Gson then leaves info null.
        info = Gson().fromJson(data?.toJSONString(), Relationship::class.java)
    }

}
