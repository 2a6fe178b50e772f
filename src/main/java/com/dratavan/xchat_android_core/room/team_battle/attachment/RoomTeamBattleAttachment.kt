/*
 * Wraps TeamBattleDataInfo in a custom IM attachment with the fixed constructor arguments 83 and
 * 831. packData serializes the bean through a JSON string into a fastjson JSONObject, or returns
 * null when no data is set. parseData hands the JSON text to JsonParser2.
 */
package com.dratavan.xchat_android_core.room.team_battle.attachment

import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSON
import json.JsonParser2
import com.dratavan.xchat_android_core.room.team_battle.bean.TeamBattleDataInfo

/**
 * 开团比赛数据的公屏消息
 */
class RoomTeamBattleAttachment() : CustomAttachment(83, 831) {
    var teamBattleDataInfo: TeamBattleDataInfo? = null

    override fun packData(): JSONObject? = teamBattleDataInfo?.let { JSON.parseObject(JSON.toJSONString(it)) }

    override fun parseData(data: JSONObject?) {
        teamBattleDataInfo = JsonParser2.fromJson(data?.toJSONString(), TeamBattleDataInfo::class.java)
    }
}
