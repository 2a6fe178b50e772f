/*
 * Exposes the game-related server endpoints as RxJava Singles through one singleton that
 * implements IGameModel. Each override forwards its arguments to a matching method of the Retrofit
 * Api interface, then composes an RxHelper transformer onto the raw ServiceResult response. Some
 * overrides hand that transformer a factory for a default object or an empty list, and the others
 * pass none. Several calls fill in values the caller does not supply, reading the current room uid
 * from AvRoomDataManager or the current uid from AuthModel at call time. gameFastMatching also
 * writes its result back into AvRoomDataManager.
 */
package com.dratavan.xchat_android_core.game

import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.game.bean.GameConfig
import com.dratavan.xchat_android_core.game.bean.GameFastMatchReceiveResult
import com.dratavan.xchat_android_core.game.bean.GameFastMatchResult
import com.dratavan.xchat_android_core.game.bean.GameInfo
import com.dratavan.xchat_android_core.game.bean.GamePlayerInfo
import com.dratavan.xchat_android_core.game.bean.TruthOrDareOption
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomConfig
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import network.ServiceFactory

/**
 * Game Model
 */
object GameModel : BaseModel(), IGameModel {

    // 重置类型 - 不执行任何操作
    const val TYPE_RESET_NONE = 0

    /** 重置类型 - 重置为默认选项 */
    const val TYPE_RESET_TO_DEFAULT = 1

    /**
     * Created from the Api interface when the object is first accessed, then reused by every
     * method below.
     */
    private val api = ServiceFactory.create(Api::class.java)

    interface Api {
        /**
         * 房间游戏列表
         */
        @GET("g/game/party/list")
        fun apiRoomGameList(@Query("roomUid") roomUid: Long): Single<ServiceResult<List<GameInfo>>>

        /**
         * 房间游戏详情
         */
        @GET("g/game/party/info")
        fun apiRoomGameDetail(@Query("gameId") gameId: String,
                              @Query("roomUid") roomUid: Long): Single<ServiceResult<GameInfo>>

        /**
         * 限时匹配游戏数据列表
         */
        @GET("g/quickMatching/list")
        fun getQuickMatchingList(@Query("page") page: Int,
                                 @Query("pageSize") pageSize: Int): Single<ServiceResult<List<GameInfo>>>

        /**
         * 关系玩家列表
         */
        @GET("g/relation/player/list")
        fun getRelationPlayerList(@Query("page") page: Int,
                                  @Query("pageSize") pageSize: Int): Single<ServiceResult<GamePlayerInfo>>

        /**
         * 切换房间游戏
         */
        @GET("g/roomgame/mic")
        fun switchRoomGame(@Query("gameId") gameId: String,
                           @Query("roomId") roomId: Long): Single<ServiceResult<RoomInfo>>

        /**
         * 快速匹配
         */
        @GET("g/quickMatching/v2/match")
        fun gameFastMatching(@Query("gameId") gameId: String): Single<ServiceResult<GameFastMatchResult>>

        /**
         * 快速匹配接收
         */
        @FormUrlEncoded
        @POST("g/quickMatching/receive")
        fun gameFastMatchingReceive(@Field("uid") uid: Long,
                                    @Field("matchId") matchId: Long,
                                    @Field("status") status: Int)
                : Single<ServiceResult<GameFastMatchReceiveResult>>

        /**
         * 获取游戏随机昵称
         */
        @GET("g/game/randomName")
        fun getGameRandomName(@Query("gameId") gameId: String): Single<ServiceResult<String>>

        /**
         * 房间当前轮盘内容
         */
        @GET("g/game/party/getTurntableOption")
        fun apiTruthOrDareOptionList(@Query("roomUid") roomUid: Long,
                                     @Query("reset") reset: Int): Single<ServiceResult<List<TruthOrDareOption>>>

        /**
         * 房间轮盘内容保存
         */
        @FormUrlEncoded
        @POST("g/game/party/updateTurntableOption")
        fun apiUpdateTruthOrDareOptionList(@Field("roomUid") roomUid: Long,
                                           @Field("optionName") optionName: String)
                : Single<ServiceResult<String>>

        /**
         * 房间游戏结束
         */
        @POST("g/game/party/cancel")
        fun roomPartyGameOver(@Query("gameId") gameId: String,
                              @Query("roomUid") roomUid: Long): Single<ServiceResult<String>>

        /**
         * 游戏发送邀请
         */
        @FormUrlEncoded
        @POST("g/im/send/invite")
        fun inviteGaming(@Field("sendUid") sendUid: Long,
                         @Field("receiveUid") receiveUid: Long,
                         @Field("gameId") gameId: String,
                         @Field("gameName") gameName: String,
                         @Field("gameIcon") gameIcon: String): Single<ServiceResult<String>>

        /**
         * 游戏邀请处理
         */
        @FormUrlEncoded
        @POST("g/im/handle/invite")
        fun inviteGamingHandle(@Field("sendUid") sendUid: Long,
                               @Field("receiveUid") receiveUid: Long,
                               @Field("type") type: Int): Single<ServiceResult<String>>

        /**
         * 大厅游戏列表
         */
        @POST("g/gameInfo/list")
        fun getGameInfoList(@Query("uid") uid: Long,
                            @Query("page") page: Int,
                            @Query("pageSize") pageSize: Int): Single<ServiceResult<List<GameInfo>>>

        /**
         * 推荐房间游戏列表
         */
        @GET("g/recommendRoomGame/list")
        fun getRecommendRoomGameList(@Query("page") page: Int,
                                     @Query("pageSize") pageSize: Int): Single<ServiceResult<List<GameInfo>>>

        /**
         * 游戏配置信息
         */
        @GET("anchor/gameConfig/get")
        fun getGameConfig(@Query("uid") uid: Long): Single<ServiceResult<GameConfig>>

        /**
         * 游戏配置
         */
        @FormUrlEncoded
        @POST("anchor/gameConfig/save")
        fun saveGameConfig(@Field("uid") uid: Long, @Field("matchStatus")
        matchStatus: Int,
                           @Field("matchTimeBegin") matchTimeBegin: String,
                           @Field("matchTimeEnd") matchTimeEnd: String): Single<ServiceResult<String>>

        /**
         * 获取房间配置
         */
        @GET("room/config")
        fun apiQuestRoomConfig(@Query("roomUid") roomUid: Long): Single<ServiceResult<RoomConfig>>
    }

    /**
     * Callers going through IGameModel without a roomUid get the current room's uid from
     * AvRoomDataManager, read afresh on each call.
     */
    override fun getRoomGameList(roomUid: Long): Single<List<GameInfo>> {
        // handleCommon is given a factory that produces an empty mutable list.
        return api.apiRoomGameList(roomUid)
                .compose(RxHelper.handleCommon { mutableListOf() })
    }

    /**
     * The room uid is not a parameter here, unlike in getRoomGameList. It is read from
     * AvRoomDataManager on every call, so the request depends on which room is current.
     */
    override fun getRoomGameDetail(gameId: String): Single<GameInfo> {
        return api.apiRoomGameDetail(gameId, AvRoomDataManager.get().roomUid)
                .compose(RxHelper.handleCommon { GameInfo() })
    }

    override fun getQuickMatchingList(page: Int): Single<List<GameInfo>> {
        // The page size is fixed at 20. handleCommon gets no factory here, as with switchRoomGame,
        // getGameInfoList and getRecommendRoomGameList.
        return api.getQuickMatchingList(page, 20)
                .compose(RxHelper.handleCommon())
    }

    /**
     * Here the page size comes from the caller, unlike the other paged lists.
     */
    override fun getRelationPlayerList(page: Int, pageSize: Int): Single<GamePlayerInfo> {
        return api.getRelationPlayerList(page, pageSize)
                .compose(RxHelper.handleCommon { GamePlayerInfo() })
    }

    /**
     * The room is sent under the query name roomId, not roomUid as elsewhere, and the response is
     * a RoomInfo.
     */
    override fun switchRoomGame(gameId: String, roomId: Long): Single<RoomInfo> {
        return api.switchRoomGame(gameId, roomId).compose(RxHelper.handleCommon())
    }

    /**
     * doOnSuccess stores the result in AvRoomDataManager.gameFastMatchResult before the
     * subscriber's onSuccess runs, so the subscriber already sees the new value there. On error
     * nothing is stored.
     */
    override fun gameFastMatching(gameId: String): Single<GameFastMatchResult> {
        return api.gameFastMatching(gameId)
                .compose(RxHelper.handleCommon { GameFastMatchResult() })
                .doOnSuccess { AvRoomDataManager.get().gameFastMatchResult = it }
    }

    /**
     * Through the interface, uid defaults to AuthModel's current uid. matchId and status are
     * forwarded unchanged.
     */
    override fun gameFastMatchingReceive(uid: Long, matchId: Long, status: Int): Single<GameFastMatchReceiveResult> {
        return api.gameFastMatchingReceive(uid, matchId, status)
                .compose(RxHelper.handleCommon { GameFastMatchReceiveResult() })
    }

    /**
     * This call returns a String but goes through handleCommon with a factory, not through
     * handleStringData.
     */
    override fun getGameRandomName(gameId: String): Single<String> {
        return api.getGameRandomName(gameId).compose(RxHelper.handleCommon { "" })
    }

    /**
     * The default reset is TYPE_RESET_NONE (0), so a call with no arguments fetches the current
     * room's existing turntable options.
     */
    override fun getTruthOrDareOptionList(roomUid: Long, reset: Int): Single<List<TruthOrDareOption>> {
        return api.apiTruthOrDareOptionList(roomUid, reset)
                .compose(RxHelper.handleCommon { mutableListOf() })
    }

    /**
     * Uses the same endpoint as getTruthOrDareOptionList but always with TYPE_RESET_TO_DEFAULT.
     * For example, resetTruthOrDareOptionList(r) sends roomUid=r and reset=1.
     */
    override fun resetTruthOrDareOptionList(roomUid: Long): Single<List<TruthOrDareOption>> {
        return api.apiTruthOrDareOptionList(roomUid, TYPE_RESET_TO_DEFAULT)
                .compose(RxHelper.handleCommon { mutableListOf() })
    }

    /**
     * optionName is sent as a single form field. The reply is unwrapped by handleStringData, as
     * are those of roomPartyGameOver, inviteGaming, inviteGamingHandle and saveGameConfig.
     */
    override fun updateTruthOrDareOptionList(roomUid: Long, optionName: String): Single<String> {
        return api.apiUpdateTruthOrDareOptionList(roomUid, optionName)
                .compose(RxHelper.handleStringData())
    }

    /**
     * Sent as a POST with gameId and roomUid in the query, not in a form body.
     */
    override fun roomPartyGameOver(gameId: String, roomUid: Long): Single<String> {
        return api.roomPartyGameOver(gameId, roomUid)
                .compose(RxHelper.handleStringData())
    }

    /**
     * Through the interface, sendUid defaults to the current user. gameName and gameIcon are
     * forwarded as given.
     */
    override fun inviteGaming(sendUid: Long, receiveUid: Long, gameId: String, gameName: String, gameIcon: String): Single<String> {
        return api.inviteGaming(sendUid, receiveUid, gameId, gameName, gameIcon)
                .compose(RxHelper.handleStringData())
    }

    /**
     * type is forwarded unchanged, and sendUid defaults to the current user through the interface.
     */
    override fun inviteGamingHandle(sendUid: Long, receiveUid: Long, type: Int): Single<String> {
        return api.inviteGamingHandle(sendUid, receiveUid, type)
                .compose(RxHelper.handleStringData())
    }

    /**
     * There is no paging parameter. Every call asks for page 1 with 50 items, using the uid read
     * from AuthModel at call time.
     */
    override fun getGameInfoList(): Single<List<GameInfo>> {
        return api.getGameInfoList(AuthModel.get().currentUid, 1, 50)
                .compose(RxHelper.handleCommon())
    }

    /**
     * The page size is fixed at 20, as in getQuickMatchingList.
     */
    override fun getRecommendRoomGameList(page: Int): Single<List<GameInfo>> {
        return api.getRecommendRoomGameList(page, 20)
                .compose(RxHelper.handleCommon())
    }

    /**
     * handleCommon receives a factory for an empty GameConfig.
     */
    override fun loadGameConfig(uid: Long): Single<GameConfig> {
        return api.getGameConfig(uid).compose(RxHelper.handleCommon { GameConfig() })
    }

    override fun saveGameConfig(uid: Long, matchStatus: Boolean, matchTimeBegin: String, matchTimeEnd: String): Single<String> {
        // matchStatus is sent as an int, so true becomes 1 and false becomes 0. The begin and end
        // times are forwarded as strings with no format check here.
        return api.saveGameConfig(uid, if (matchStatus) 1 else 0, matchTimeBegin, matchTimeEnd).compose(RxHelper.handleStringData())
    }

    /**
     * Room configuration is fetched through this game model. roomUid defaults to the current room
     * through the interface, and handleCommon gets a factory for an empty RoomConfig.
     */
    override fun requestRoomConfig(roomUid: Long): Single<RoomConfig> {
        return api.apiQuestRoomConfig(roomUid).compose(RxHelper.handleCommon { RoomConfig() })
    }
}
