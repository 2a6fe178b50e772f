/*
 * Holds a BottleMatchInfo in a custom IM attachment, written with fastjson and read with Gson.
 */
package com.dratavan.xchat_android_core.im.custom.attachment

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.dratavan.xchat_android_core.im.custom.bean.BottleMatchInfo

class BottleMatchAttachment(var bottleMatchInfo: BottleMatchInfo? = null) : CustomAttachment(79, 791) {

    override fun packData(): JSONObject {
        // bottleMatchInfo must be non-null here, because the cast to JSONObject fails on a null
        // result.
        return JSON.toJSON(bottleMatchInfo) as JSONObject
    }

    override fun parseData(data: JSONObject?) {
        // Gson returns null for null input, so null data leaves bottleMatchInfo null.
        bottleMatchInfo = Gson().fromJson(data?.toJSONString(), BottleMatchInfo::class.java)
    }

}
