/*
 * Holds the room's current team battle state in one shared data field and wraps the server calls
 * that start, end, extend and query a battle. reportInRoom fetches the state and stores it, or
 * clears it on error. restoreData then merges server pushes into that stored state, drops stale
 * ones by timestamp and posts EventBus events for what changed. Mic seat indexes are split into
 * two fixed teams. Requests go through a private Retrofit interface whose responses pass through
 * RxHelper.
 */
package com.dratavan.xchat_android_core.room.team_battle.model

import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.room.team_battle.bean.TeamBattleDataInfo
import com.dratavan.xchat_android_core.room.team_battle.bean.TeamBattlePunishmentInfo
import com.dratavan.xchat_android_core.room.team_battle.event.TeamBattleCharmEvent
import com.dratavan.xchat_android_core.room.team_battle.event.TeamBattleCharmMicChangedEvent
import com.dratavan.xchat_android_core.room.team_battle.event.TeamBattleDelayEvent
import com.dratavan.xchat_android_core.room.team_battle.event.TeamBattleEndEvent
import com.dratavan.xchat_android_core.room.team_battle.event.TeamBattleMvpEvent
import com.dratavan.xchat_android_core.room.team_battle.event.TeamBattleOngoingEvent
import com.dratavan.xchat_android_core.room.team_battle.event.TeamBattleStartEvent
import com.dratavan.xchat_android_core.room.team_battle.event.TeamBattleToastEvent
import com.dratavan.xchat_android_core.utils.net.RxHelper
import org.greenrobot.eventbus.EventBus
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import logging.Logger
import io.reactivex.rxjava3.core.Single
import network.ServiceFactory

/*开团比赛*/
object TeamBattleModel : BaseModel(), ITeamBattleModel {

  /**
   * Current battle state shared by every caller; it stays null until reportInRoom succeeds, and
   * restoreData ignores all pushes while it is null.
   */
  var data: TeamBattleDataInfo? = null

  fun clear() {
    data = null
  }

  /**
   * False both when no state is held and when the held state is not a battle.
   */
  fun isBattle(): Boolean {
    return data?.isBattle ?: false
  }

  /**
   * Seat indexes 0, 1, 4 and 5 form the red team and 2, 3, 6 and 7 the blue team; any other index,
   * such as 8, is in neither.
   */
  private val redTeamPositionList = intArrayOf(0, 1, 4, 5)

  fun isInRedTeam(index: Int): Boolean {
    return redTeamPositionList.contains(index)
  }

  private val blueTeamPositionList = intArrayOf(2, 3, 6, 7)

  fun isInBlueTeam(index: Int): Boolean {
    return blueTeamPositionList.contains(index)
  }

  /*开团惩罚列表*/
  override fun punishmentList(): Single<List<TeamBattlePunishmentInfo>> {
    return api.teamBattlePunishmentList()
        .compose(RxHelper.handleCommon {
          mutableListOf()
        })
  }

  /*开始开团活动*/
  override fun start(roomId: Long,
                     fightTime: Int,
                     punishmentId: Long): Single<String> {
    // Sends a preset punishment id while punishmentContent stays null, and Retrofit leaves null
    // @Field values out of the form body.
    return api.startTeamBattle(
        roomId = roomId,
        fightTime = fightTime,
        punishmentId = punishmentId)
        .compose(RxHelper.handleStringData())
  }

  override fun start(roomId: Long,
                     fightTime: Int,
                     punishmentContent: String): Single<String> {
    // Free-text variant: punishmentId stays null and is therefore left out of the request.
    return api.startTeamBattle(
        roomId = roomId,
        fightTime = fightTime,
        punishmentContent = punishmentContent)
        .compose(RxHelper.handleStringData())
  }

  /*结束开团活动*/
  override fun end(roomId: Long,
                   recordId: Long): Single<String> {
    return api.endTeamBattle(
        roomId = roomId,
        recordId = recordId)
        .compose(RxHelper.handleStringData())
  }

  /*延长开团活动*/
  override fun delay(roomId: Long,
                     recordId: Long,
                     delayTime: Int): Single<String> {
    return api.delayTeamBattle(
        roomId = roomId,
        recordId = recordId,
        delayTime = delayTime)
        .compose(RxHelper.handleStringData())
  }

  /**
   * Merges a pushed state into data and posts EventBus events for what changed; which fields are
   * copied depends on the incoming status.
   */
  override fun restoreData(dataInfo: TeamBattleDataInfo) {
    Logger.i("CORE", "team battle data from back-end: $dataInfo")
    val localData = data ?: return
    // Pushes older than the held state are dropped, but an equal timestamp is still applied. With
    // 100 held, an incoming 90 is ignored and an incoming 100 goes through.
    if (localData.timestamp > dataInfo.timestamp) {
      return
    }

    // Status and timestamp are written before branching, so a push whose status matches no branch
    // still advances the timestamp.
    data?.status = dataInfo.status
    data?.timestamp = dataInfo.timestamp

    if (dataInfo.isStart) {
      // A start replaces the held object with the incoming one, so every field comes from the
      // push, not only those copied below.
      data = dataInfo
      data?.recordId = dataInfo.recordId
      data?.roomId = dataInfo.roomId
      data?.finishType = dataInfo.finishType
      data?.winner = dataInfo.winner
      data?.punishmentType = dataInfo.punishmentType
      data?.punishmentContent = dataInfo.punishmentContent
      data?.blueFightValue = dataInfo.blueFightValue
      data?.redFightValue = dataInfo.redFightValue
      data?.expireTime = dataInfo.expireTime
      data?.showTips = dataInfo.showTips
      Logger.i("CORE", "post TeamBattleStartEvent")
      EventBus.getDefault().post(TeamBattleStartEvent())
    } else if (dataInfo.isOngoing) {
      data?.blueFightValue = dataInfo.blueFightValue
      data?.redFightValue = dataInfo.redFightValue
      // Compared before the overwrite below; reversing the order would make this check always
      // false.
      val isMvpUpdated = data?.mvpUid != dataInfo.mvpUid
      data?.mvpUid = dataInfo.mvpUid
      data?.mvpAvatar = dataInfo.mvpAvatar
      data?.mvpNick = dataInfo.mvpNick
      data?.contributeValue = dataInfo.contributeValue
      if (isMvpUpdated) {
        Logger.i("CORE", "post TeamBattleMvpEvent")
        EventBus.getDefault().post(TeamBattleMvpEvent())
      }
      // The old uid is captured before the overwrite so the mic-changed event can carry both the
      // previous and the new charm uid.
      val oldCharmUid = data?.charmUid ?: 0L
      val isCharmChanged = oldCharmUid != dataInfo.charmUid
      val isHatLinkUpdated = data?.hatLink != dataInfo.hatLink
      data?.hatLink = dataInfo.hatLink
      data?.charmUid = dataInfo.charmUid
      data?.charmAvatar = dataInfo.charmAvatar
      data?.charmNick = dataInfo.charmNick
      data?.charmMicPosition = dataInfo.charmMicPosition
      data?.receiveValue = dataInfo.receiveValue
      if (isCharmChanged) {
        Logger.i("CORE", "post TeamBattleCharmEvent")
        EventBus.getDefault().post(TeamBattleCharmEvent())
      }
      // Posted when the charm holder or the hat link changes, after TeamBattleCharmEvent and
      // before TeamBattleOngoingEvent.
      if (isCharmChanged || isHatLinkUpdated) {
        EventBus.getDefault().post(TeamBattleCharmMicChangedEvent(oldCharmUid, dataInfo.charmUid))
      }
      Logger.i("CORE", "post TeamBattleOngoingEvent")
      EventBus.getDefault().post(TeamBattleOngoingEvent())
    } else if (dataInfo.isEnd) {
      data?.finishType = dataInfo.finishType
      data?.toastMsg = dataInfo.toastMsg
      data?.toastNick = dataInfo.toastNick
      data?.recordId = dataInfo.recordId
      data?.roomId = dataInfo.roomId
      data?.winner = dataInfo.winner
      data?.punishmentType = dataInfo.punishmentType
      data?.punishmentContent = dataInfo.punishmentContent
      data?.punishmentLink = dataInfo.punishmentLink
      data?.punishmentExpireTime = dataInfo.punishmentExpireTime
      data?.blueFightValue = dataInfo.blueFightValue
      data?.redFightValue = dataInfo.redFightValue
      data?.mvpAvatar = dataInfo.mvpAvatar
      data?.mvpNick = dataInfo.mvpNick
      data?.mvpUid = dataInfo.mvpUid
      data?.contributeValue = dataInfo.contributeValue
      data?.charmAvatar = dataInfo.charmAvatar
      data?.charmNick = dataInfo.charmNick
      data?.charmUid = dataInfo.charmUid
      data?.charmMicPosition = dataInfo.charmMicPosition
      data?.receiveValue = dataInfo.receiveValue
      data?.hatLink = dataInfo.hatLink
      Logger.i("CORE", "post TeamBattleEndEvent")
      EventBus.getDefault().post(TeamBattleEndEvent())
      // A toast with the server's message is posted only for a battle finished by hand, after the
      // end event.
      if (dataInfo.isFinishByHand) {
        EventBus.getDefault().post(TeamBattleToastEvent().setMsg(dataInfo.toastMsg))
      }
    } else if (dataInfo.isDelay) {
      // A delay only moves the expiry time.
      data?.expireTime = dataInfo.expireTime
      Logger.i("CORE", "post TeamBattleDelayEvent")
      EventBus.getDefault().post(TeamBattleDelayEvent())
    }
  }

  override fun reportInRoom(roomId: Long): Single<TeamBattleDataInfo> {
    // Fetches the room's state and replaces data with it. On an error data is cleared, so
    // restoreData ignores later pushes until a fetch succeeds.
    return api.teamBattleInRoom(roomId)
        .compose(RxHelper.handleCommon { TeamBattleDataInfo() })
        .doOnSuccess { dataInfo ->
          data = dataInfo
        }
        .doOnError { e ->
          clear()
        }
  }

  /**
   * Built once through ServiceFactory when the object is first used.
   */
  private val api: Api = ServiceFactory.create(Api::class.java)

  /**
   * Retrofit endpoints: begin, end and delay post form fields, while the punishment list and the
   * in-room state are GET requests, all returning a ServiceResult wrapper.
   */
  private interface Api {
    @FormUrlEncoded
    @POST("team/fight/begin")
    fun startTeamBattle(@Field("roomId") roomId: Long,
                        @Field("fightTime") fightTime: Int,
                        @Field("punishmentId") punishmentId: Long? = null,
                        @Field("punishmentContent") punishmentContent: String? = null
    ): Single<ServiceResult<String>>

    @FormUrlEncoded
    @POST("team/fight/end")
    fun endTeamBattle(@Field("roomId") roomId: Long,
                      @Field("recordId") recordId: Long): Single<ServiceResult<String>>

    @FormUrlEncoded
    @POST("team/fight/delay")
    fun delayTeamBattle(@Field("roomId") roomId: Long,
                        @Field("recordId") recordId: Long,
                        @Field("delayTime") delayTime: Int
    ): Single<ServiceResult<String>>

    @GET("team/fight/punishment")
    fun teamBattlePunishmentList(): Single<ServiceResult<List<TeamBattlePunishmentInfo>>>

    @GET("team/fight/inroom")
    fun teamBattleInRoom(@Query("roomId") roomId: Long
    ): Single<ServiceResult<TeamBattleDataInfo>>
  }
}
