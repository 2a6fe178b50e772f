/*
 * Chainable holder for a failed-battle result: a link, a winner code and an expiry time, with each
 * setter returning the same instance.
 */
package com.dratavan.xchat_android_core.room.team_battle.event

class TeamBattleFailedEvent {
    private var link = ""
    private var winner = 0
    private var expiredTime: Long = 0

    fun getLink(): String {
        return link
    }

    fun setLink(link: String?): TeamBattleFailedEvent {
        // A null link is stored as an empty string, so getLink never returns null.
        this.link = link ?: ""
        return this
    }

    fun getWinner(): Int {
        return winner
    }

    fun setWinner(winner: Int): TeamBattleFailedEvent {
        this.winner = winner
        return this
    }

    fun setTime(time: Long): TeamBattleFailedEvent {
        this.expiredTime = time
        return this
    }

    fun getExpiredTime(): Long {
        return expiredTime
    }

    /**
     * Winner code 1 means blue, 2 means red; any other value makes both checks false.
     */
    fun isBlueTeamWin(): Boolean {
        return winner == 1
    }

    fun isRedTeamWin(): Boolean {
        return winner == 2
    }
}
