package com.dratavan.xchat_android_core.room.team_battle.event

/**
 * 结束开团
 */
class EndTeamBattleEvent
