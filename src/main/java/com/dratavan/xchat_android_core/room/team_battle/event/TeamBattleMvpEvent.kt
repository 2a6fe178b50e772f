package com.dratavan.xchat_android_core.room.team_battle.event

/**
 * 开团 EventBus 事件
 */
class TeamBattleMvpEvent
