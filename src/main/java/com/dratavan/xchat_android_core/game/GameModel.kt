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
import rx.RxSingle
import http.FieldParam
import http.FormEncoded
import http.HttpGet
import http.HttpPost
import http.HttpQuery
import net.ServiceFactory

/**
 * Game Model
 */
object GameModel : BaseModel(), IGameModel {

    // 重置类型 - 不执行任何操作
    const val TYPE_RESET_NONE = 0

    /** 重置类型 - 重置为默认选项 */
    const val TYPE_RESET_TO_DEFAULT = 1

    /**
     * Built once, when the GameModel object is first accessed, and shared by every call.
     */
    private val api = ServiceFactory.create(Api::class.java)

    /**
     * Every endpoint returns the raw ServiceResult wrapper. The overrides below compose an
     * RxHelper transformer to get the bare data type.
     */
    interface Api {
        /**
         * 房间游戏列表
         */
        @HttpGet("g/game/party/list")
        fun apiRoomGameList(@HttpQuery("roomUid") roomUid: Long): RxSingle<ServiceResult<List<GameInfo>>>

        /**
         * 房间游戏详情
         */
        @HttpGet("g/game/party/info")
        fun apiRoomGameDetail(@HttpQuery("gameId") gameId: String,
                              @HttpQuery("roomUid") roomUid: Long): RxSingle<ServiceResult<GameInfo>>

        /**
         * 限时匹配游戏数据列表
         */
        @HttpGet("g/quickMatching/list")
        fun getQuickMatchingList(@HttpQuery("page") page: Int,
                                 @HttpQuery("pageSize") pageSize: Int): RxSingle<ServiceResult<List<GameInfo>>>

        /**
         * 关系玩家列表
         */
        @HttpGet("g/relation/player/list")
        fun getRelationPlayerList(@HttpQuery("page") page: Int,
                                  @HttpQuery("pageSize") pageSize: Int): RxSingle<ServiceResult<GamePlayerInfo>>

        /**
         * 切换房间游戏
         */
        @HttpGet("g/roomgame/mic")
        fun switchRoomGame(@HttpQuery("gameId") gameId: String,
                           @HttpQuery("roomId") roomId: Long): RxSingle<ServiceResult<RoomInfo>>

        /**
         * 快速匹配
         */
        @HttpGet("g/quickMatching/v2/match")
        fun gameFastMatching(@HttpQuery("gameId") gameId: String): RxSingle<ServiceResult<GameFastMatchResult>>

        /**
         * 快速匹配接收
         */
        @FormEncoded
        @HttpPost("g/quickMatching/receive")
        fun gameFastMatchingReceive(@FieldParam("uid") uid: Long,
                                    @FieldParam("matchId") matchId: Long,
                                    @FieldParam("status") status: Int)
                : RxSingle<ServiceResult<GameFastMatchReceiveResult>>

        /**
         * 获取游戏随机昵称
         */
        @HttpGet("g/game/randomName")
        fun getGameRandomName(@HttpQuery("gameId") gameId: String): RxSingle<ServiceResult<String>>

        /**
         * 房间当前轮盘内容
         */
        @HttpGet("g/game/party/getTurntableOption")
        fun apiTruthOrDareOptionList(@HttpQuery("roomUid") roomUid: Long,
                                     @HttpQuery("reset") reset: Int): RxSingle<ServiceResult<List<TruthOrDareOption>>>

        /**
         * 房间轮盘内容保存
         */
        @FormEncoded
        @HttpPost("g/game/party/updateTurntableOption")
        fun apiUpdateTruthOrDareOptionList(@FieldParam("roomUid") roomUid: Long,
                                           @FieldParam("optionName") optionName: String)
                : RxSingle<ServiceResult<String>>

        /**
         * 房间游戏结束
         */
        @HttpPost("g/game/party/cancel")
        fun roomPartyGameOver(@HttpQuery("gameId") gameId: String,
                              @HttpQuery("roomUid") roomUid: Long): RxSingle<ServiceResult<String>>

        /**
         * 游戏发送邀请
         */
        @FormEncoded
        @HttpPost("g/im/send/invite")
        fun inviteGaming(@FieldParam("sendUid") sendUid: Long,
                         @FieldParam("receiveUid") receiveUid: Long,
                         @FieldParam("gameId") gameId: String,
                         @FieldParam("gameName") gameName: String,
                         @FieldParam("gameIcon") gameIcon: String): RxSingle<ServiceResult<String>>

        /**
         * 游戏邀请处理
         */
        @FormEncoded
        @HttpPost("g/im/handle/invite")
        fun inviteGamingHandle(@FieldParam("sendUid") sendUid: Long,
                               @FieldParam("receiveUid") receiveUid: Long,
                               @FieldParam("type") type: Int): RxSingle<ServiceResult<String>>

        /**
         * 大厅游戏列表
         */
        @HttpPost("g/gameInfo/list")
        fun getGameInfoList(@HttpQuery("uid") uid: Long,
                            @HttpQuery("page") page: Int,
                            @HttpQuery("pageSize") pageSize: Int): RxSingle<ServiceResult<List<GameInfo>>>

        /**
         * 推荐房间游戏列表
         */
        @HttpGet("g/recommendRoomGame/list")
        fun getRecommendRoomGameList(@HttpQuery("page") page: Int,
                                     @HttpQuery("pageSize") pageSize: Int): RxSingle<ServiceResult<List<GameInfo>>>

        /**
         * 游戏配置信息
         */
        @HttpGet("anchor/gameConfig/get")
        fun getGameConfig(@HttpQuery("uid") uid: Long): RxSingle<ServiceResult<GameConfig>>

        /**
         * 游戏配置
         */
        @FormEncoded
        @HttpPost("anchor/gameConfig/save")
        fun saveGameConfig(@FieldParam("uid") uid: Long, @FieldParam("matchStatus")
        matchStatus: Int,
                           @FieldParam("matchTimeBegin") matchTimeBegin: String,
                           @FieldParam("matchTimeEnd") matchTimeEnd: String): RxSingle<ServiceResult<String>>

        /**
         * 获取房间配置
         */
        @HttpGet("room/config")
        fun apiQuestRoomConfig(@HttpQuery("roomUid") roomUid: Long): RxSingle<ServiceResult<RoomConfig>>
    }

    /**
     * The roomUid default is declared on IGameModel and evaluated on every call, so omitting it
     * targets the current room. handleCommon gets an empty list as its fallback.
     */
    override fun getRoomGameList(roomUid: Long): RxSingle<List<GameInfo>> {
        return api.apiRoomGameList(roomUid)
                .compose(RxHelper.handleCommon { mutableListOf() })
    }

    /**
     * The room uid is read from AvRoomDataManager when the call is made rather than passed in. The
     * result depends on the room joined at that moment.
     */
    override fun getRoomGameDetail(gameId: String): RxSingle<GameInfo> {
        return api.apiRoomGameDetail(gameId, AvRoomDataManager.get().roomUid)
                .compose(RxHelper.handleCommon { GameInfo() })
    }

    /**
     * The page size is fixed at 20. Only the page number comes from the caller. Unlike the room
     * list, handleCommon gets no fallback value here.
     */
    override fun getQuickMatchingList(page: Int): RxSingle<List<GameInfo>> {
        return api.getQuickMatchingList(page, 20)
                .compose(RxHelper.handleCommon())
    }

    /**
     * The caller chooses pageSize here, unlike the other paged lists in this class.
     */
    override fun getRelationPlayerList(page: Int, pageSize: Int): RxSingle<GamePlayerInfo> {
        return api.getRelationPlayerList(page, pageSize)
                .compose(RxHelper.handleCommon { GamePlayerInfo() })
    }

    /**
     * The query parameter is roomId, not roomUid as in the other room calls. handleCommon gets no
     * fallback here.
     */
    override fun switchRoomGame(gameId: String, roomId: Long): RxSingle<RoomInfo> {
        return api.switchRoomGame(gameId, roomId).compose(RxHelper.handleCommon())
    }

    /**
     * Runs only on success, after handleCommon has unwrapped the result, so AvRoomDataManager
     * holds the same object the subscriber gets. A failed call leaves the previously stored match
     * result in place.
     */
    override fun gameFastMatching(gameId: String): RxSingle<GameFastMatchResult> {
        return api.gameFastMatching(gameId)
                .compose(RxHelper.handleCommon { GameFastMatchResult() })
                .doOnSuccess { AvRoomDataManager.get().gameFastMatchResult = it }
    }

    /**
     * When uid is omitted, the IGameModel default sends the logged-in user's uid.
     */
    override fun gameFastMatchingReceive(uid: Long, matchId: Long, status: Int): RxSingle<GameFastMatchReceiveResult> {
        return api.gameFastMatchingReceive(uid, matchId, status)
                .compose(RxHelper.handleCommon { GameFastMatchReceiveResult() })
    }

    /**
     * handleCommon is given an empty string as its fallback value.
     */
    override fun getGameRandomName(gameId: String): RxSingle<String> {
        return api.getGameRandomName(gameId).compose(RxHelper.handleCommon { "" })
    }

    override fun getTruthOrDareOptionList(roomUid: Long, reset: Int): RxSingle<List<TruthOrDareOption>> {
        return api.apiTruthOrDareOptionList(roomUid, reset)
                .compose(RxHelper.handleCommon { mutableListOf() })
    }

    /**
     * Uses the same endpoint as getTruthOrDareOptionList, with reset fixed to
     * TYPE_RESET_TO_DEFAULT (1). The plain query defaults to TYPE_RESET_NONE (0).
     */
    override fun resetTruthOrDareOptionList(roomUid: Long): RxSingle<List<TruthOrDareOption>> {
        return api.apiTruthOrDareOptionList(roomUid, TYPE_RESET_TO_DEFAULT)
                .compose(RxHelper.handleCommon { mutableListOf() })
    }

    /**
     * The roomUid default comes from IGameModel and resolves to the current room.
     */
    override fun updateTruthOrDareOptionList(roomUid: Long, optionName: String): RxSingle<String> {
        return api.apiUpdateTruthOrDareOptionList(roomUid, optionName)
                .compose(RxHelper.handleStringData())
    }

    override fun roomPartyGameOver(gameId: String, roomUid: Long): RxSingle<String> {
        return api.roomPartyGameOver(gameId, roomUid)
                .compose(RxHelper.handleStringData())
    }

    override fun inviteGaming(sendUid: Long, receiveUid: Long, gameId: String, gameName: String, gameIcon: String): RxSingle<String> {
        return api.inviteGaming(sendUid, receiveUid, gameId, gameName, gameIcon)
                .compose(RxHelper.handleStringData())
    }

    override fun inviteGamingHandle(sendUid: Long, receiveUid: Long, type: Int): RxSingle<String> {
        return api.inviteGamingHandle(sendUid, receiveUid, type)
                .compose(RxHelper.handleStringData())
    }

    /**
     * Always sends page 1 with 50 items for the current uid, so the lobby list never shows more
     * than 50 games.
     */
    override fun getGameInfoList(): RxSingle<List<GameInfo>> {
        return api.getGameInfoList(AuthModel.get().currentUid, 1, 50)
                .compose(RxHelper.handleCommon())
    }

    /**
     * Same paging as getQuickMatchingList: fixed size 20, no fallback passed to handleCommon.
     */
    override fun getRecommendRoomGameList(page: Int): RxSingle<List<GameInfo>> {
        return api.getRecommendRoomGameList(page, 20)
                .compose(RxHelper.handleCommon())
    }

    /**
     * When uid is omitted, the IGameModel default loads the config of the logged-in user.
     */
    override fun loadGameConfig(uid: Long): RxSingle<GameConfig> {
        return api.getGameConfig(uid).compose(RxHelper.handleCommon { GameConfig() })
    }

    /**
     * The server field matchStatus takes an Int, so true is sent as 1 and false as 0.
     */
    override fun saveGameConfig(uid: Long, matchStatus: Boolean, matchTimeBegin: String, matchTimeEnd: String): RxSingle<String> {
        return api.saveGameConfig(uid, if (matchStatus) 1 else 0, matchTimeBegin, matchTimeEnd).compose(RxHelper.handleStringData())
    }

    /**
     * The roomUid default resolves to the current room at call time. handleCommon gets an empty
     * RoomConfig as its fallback.
     */
    override fun requestRoomConfig(roomUid: Long): RxSingle<RoomConfig> {
        return api.apiQuestRoomConfig(roomUid).compose(RxHelper.handleCommon { RoomConfig() })
    }
}
