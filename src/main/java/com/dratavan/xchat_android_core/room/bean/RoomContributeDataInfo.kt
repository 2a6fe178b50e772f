package com.dratavan.xchat_android_core.room.bean

/**
 * 房间贡献 / 魅力榜
 */
class RoomContributeDataInfo {
    var dayRankings: MutableList<RoomContributeUserInfo> = mutableListOf()
    var weekRankings: MutableList<RoomContributeUserInfo> = mutableListOf()
}
