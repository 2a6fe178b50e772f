/*
 * Holds one toast message, set through a setter that returns the same event.
 */
package com.dratavan.xchat_android_core.room.team_battle.event

class TeamBattleToastEvent {
    private var toastMsg = ""

    fun setMsg(msg: String): TeamBattleToastEvent {
        this.toastMsg = msg
        return this
    }

    fun getToastMsg(): String {
        return toastMsg
    }
}
