/*
 * Contract for team battle operations: fetching the punishment list, starting, ending or extending
 * a battle, querying the room's battle state, and merging pushed state into the local copy.
 */
package com.dratavan.xchat_android_core.room.team_battle.model

import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.team_battle.bean.TeamBattleDataInfo
import com.dratavan.xchat_android_core.room.team_battle.bean.TeamBattlePunishmentInfo
import io.reactivex.rxjava3.core.Single

interface ITeamBattleModel {

    fun punishmentList(): Single<List<TeamBattlePunishmentInfo>>

    /**
     * The roomId default is read from AvRoomDataManager at each call; the two start overloads
     * differ only in sending a preset punishment id or free text.
     */
    fun start(roomId: Long = AvRoomDataManager.get().getRoomId(), fightTime: Int,
        punishmentId: Long): Single<String>

    fun start(roomId: Long = AvRoomDataManager.get().getRoomId(), fightTime: Int,
        punishmentContent: String): Single<String>

    fun end(roomId: Long = AvRoomDataManager.get().getRoomId(), recordId: Long): Single<String>

    fun delay(roomId: Long = AvRoomDataManager.get().getRoomId(), recordId: Long,
        delayTime: Int): Single<String>

    fun restoreData(dataInfo: TeamBattleDataInfo)

    fun reportInRoom(roomId: Long = AvRoomDataManager.get().getRoomId()): Single<TeamBattleDataInfo>
}
