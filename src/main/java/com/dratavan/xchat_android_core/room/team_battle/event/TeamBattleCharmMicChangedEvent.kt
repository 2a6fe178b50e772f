/*
 * Carries an old and a new charm uid, both defaulting to 0.
 */
package com.dratavan.xchat_android_core.room.team_battle.event

class TeamBattleCharmMicChangedEvent(
    var oldCharmUid: Long = 0L,
    var newCharmUid: Long = 0L)
