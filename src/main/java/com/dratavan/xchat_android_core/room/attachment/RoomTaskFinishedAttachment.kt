/*
 * Custom IM attachment, type 60, subtype 601, carrying a LiveTask. packData serializes the task
 * and reparses it as a JSONObject, or returns null without one. parseData rebuilds the task from
 * the data.
 */
package com.dratavan.xchat_android_core.room.attachment

import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSON
import json.JsonParser2
import com.dratavan.xchat_android_core.room.bean.LiveTask

/**
 * 房间每日任务完成
 */
class RoomTaskFinishedAttachment() : CustomAttachment(60, 601) {
    var liveTask: LiveTask? = null

    override fun packData(): JSONObject? = liveTask?.let { JSON.parseObject(JSON.toJSONString(it)) }

    override fun parseData(data: JSONObject?) {
        liveTask = JsonParser2.fromJson(data?.toJSONString(), LiveTask::class.java)
    }
}
