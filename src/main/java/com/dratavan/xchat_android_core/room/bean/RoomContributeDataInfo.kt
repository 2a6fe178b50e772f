/*
 * Three ranking lists, day, week and total, each paired with a seq and an income count. The lists
 * start empty and the numbers at zero.
 */
package com.dratavan.xchat_android_core.room.bean

/**
 * 房间贡献 / 魅力榜
 */
class RoomContributeDataInfo {
    var dayRankings: MutableList<RoomContributeUserInfo> = mutableListOf()
    var weekRankings: MutableList<RoomContributeUserInfo> = mutableListOf()
    var totalRankings: MutableList<RoomContributeUserInfo> = mutableListOf()
    var daySeq: Int = 0
    var dayIncome: Int = 0
    var weekSeq: Int = 0
    var weekIncome: Int = 0
    var totalSeq: Int = 0
    var totalIncome: Int = 0
}
