/*
 * Holds one team battle's state, scores, MVP and charm winners, and punishment. Derived flags
 * decode status, finishType and winner.
 */
package com.dratavan.xchat_android_core.room.team_battle.bean

/**
 * 开团比赛的数据
 */
class TeamBattleDataInfo {
    var recordId: Long = 0
    var roomId: Long = 0
    var status: Int = 0
    var finishType: Int = 0
    var winner: Int = 0
    var redFightValue: Long = 0
    var blueFightValue: Long = 0
    var expireTime: Long = 0
    var timestamp: Long = 0
    var mvpUid: Long = 0
    var mvpNick: String? = null
    var mvpAvatar: String? = null
    var charmUid: Long = 0
    var charmNick: String? = null
    var charmAvatar: String? = null
    var charmMicPosition: Int = 0
    var contributeValue: Long = 0
    var receiveValue: Long = 0
    var punishmentType: Int = 0
    var punishmentContent: String? = null
    var punishmentLink: String? = null
    var punishmentExpireTime: Long = 0
    var hatLink: String? = null
    var toastNick: String? = null
    var toastMsg: String = ""
    var showTips: Boolean = false
    var delayMsg: String? = null

    /** status: 1 开始，2 进行中，3 延时，4 结束 */
    val isStart: Boolean get() = status == 1
    val isOngoing: Boolean get() = status == 2
    val isDelay: Boolean get() = status == 3
    val isEnd: Boolean get() = status == 4
    /**
     * True for status 1, 2 or 3, so start, ongoing and delay all count as a running battle. The
     * default 0 and the end state 4 do not.
     */
    val isBattle: Boolean get() = status in 1..3

    /** finishType 2 为手动结束 */
    val isFinishByHand: Boolean get() = finishType == 2

    /** winner: 1 红队胜，2 蓝队胜，0 平局 */
    val isRedTeamWin: Boolean get() = winner == 1
    val isBlueTeamWin: Boolean get() = winner == 2
    /**
     * winner defaults to 0, so a fresh object reads as a draw until winner is set.
     */
    val isBothTeamWin: Boolean get() = winner == 0

    /**
     * Example: status 4 with finishType 2 gives false, while status 4 with finishType 1 gives
     * true.
     */
    fun shouldDisplayResult(): Boolean = isEnd && !isFinishByHand
}
