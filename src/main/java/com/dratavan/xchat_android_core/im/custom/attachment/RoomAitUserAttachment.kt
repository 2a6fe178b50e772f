/*
 * Carries a room mention message as a Bean of mentioned user ids, names and text. It is written
 * out with fastjson and read back with Gson.
 */
package com.dratavan.xchat_android_core.im.custom.attachment

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.dratavan.xchat_android_core.im.custom.CustomAttachment

class RoomAitUserAttachment(var info: Bean? = null) : CustomAttachment(86, 861) {


    /**
     * Turns info into a JSON string and parses that string back to get a JSONObject with the same
     * fields.
     */
    override fun packData(): JSONObject = JSON.parseObject(JSON.toJSONString(info))

    override fun parseData(data: JSONObject) {
        info = Gson().fromJson(data.toString(), Bean::class.java)
    }

    data class Bean(
            val atUids: MutableList<String>,
            val atNames: MutableList<String>,
            val content: String
    )
}
