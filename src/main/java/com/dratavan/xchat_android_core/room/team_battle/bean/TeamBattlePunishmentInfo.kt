/*
 * A mutable holder for one punishment's id (0 by default) and optional text, which may be null.
 */
package com.dratavan.xchat_android_core.room.team_battle.bean

/**
 * 开团惩罚
 */
class TeamBattlePunishmentInfo {
    var id: Long = 0
    var content: String? = null
}
