package com.dratavan.xchat_android_core.room.team_battle.model

import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.team_battle.bean.TeamBattleDataInfo
import com.dratavan.xchat_android_core.room.team_battle.bean.TeamBattlePunishmentInfo
import reactive.RxSingle

interface ITeamBattleModel {

    fun punishmentList(): RxSingle<List<TeamBattlePunishmentInfo>>

    /**
     * One overload names a preset punishment by id, the other gives free text. roomId defaults to
     * the current room, read on each call.
     */
    fun start(roomId: Long = AvRoomDataManager.get().getRoomId(), fightTime: Int,
        punishmentId: Long): RxSingle<String>

    fun start(roomId: Long = AvRoomDataManager.get().getRoomId(), fightTime: Int,
        punishmentContent: String): RxSingle<String>

    fun end(roomId: Long = AvRoomDataManager.get().getRoomId(), recordId: Long): RxSingle<String>

    fun delay(roomId: Long = AvRoomDataManager.get().getRoomId(), recordId: Long,
        delayTime: Int): RxSingle<String>

    /**
     * Merges a pushed update into the held battle state.
     */
    fun restoreData(dataInfo: TeamBattleDataInfo)

    fun reportInRoom(roomId: Long = AvRoomDataManager.get().getRoomId()): RxSingle<TeamBattleDataInfo>
}
