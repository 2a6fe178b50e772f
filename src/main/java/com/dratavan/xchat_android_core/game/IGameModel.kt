package com.dratavan.xchat_android_core.game

import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.base.IModel
import com.dratavan.xchat_android_core.game.bean.GameConfig
import com.dratavan.xchat_android_core.game.bean.GameFastMatchReceiveResult
import com.dratavan.xchat_android_core.game.bean.GameFastMatchResult
import com.dratavan.xchat_android_core.game.bean.GameInfo
import com.dratavan.xchat_android_core.game.bean.GamePlayerInfo
import com.dratavan.xchat_android_core.game.bean.TruthOrDareOption
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomConfig
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import io.reactivex.rxjava3.core.Single

/**
 * Game Model接口
 */
interface IGameModel : IModel {

    /**
     * 获取房间游戏列表
     *
     * @param roomUid
     */
    fun getRoomGameList(roomUid: Long = AvRoomDataManager.get().roomUid): Single<List<GameInfo>>

    /**
     * 获取房间游戏详情
     *
     * @param gameId
     */
    fun getRoomGameDetail(gameId: String): Single<GameInfo>

    /**
     * 获取限时匹配列表
     *
     * @param page 页码
     */
    fun getQuickMatchingList(page: Int): Single<List<GameInfo>>

    /**
     * 获取关系玩家列表
     *
     * @param page 页码
     */
    fun getRelationPlayerList(page: Int, pageSize: Int): Single<GamePlayerInfo>

    /**
     * 切换房间游戏
     *
     * @param gameId 游戏id
     * @param roomId 房间id
     */
    fun switchRoomGame(gameId: String, roomId: Long): Single<RoomInfo>

    /**
     * 限时匹配 - 开始随机匹配
     *
     * @param gameId
     */
    fun gameFastMatching(gameId: String): Single<GameFastMatchResult>

    /**
     * 限时匹配 - 接收
     *
     * @param uid 用户uid
     * @param matchId 匹配id
     * @param status 状态
     */
    fun gameFastMatchingReceive(uid: Long = AuthModel.get().currentUid,
                                matchId: Long, status: Int)
            : Single<GameFastMatchReceiveResult>

    /**
     * 获取游戏随机昵称
     *
     * @param gameId 游戏id
     */
    fun getGameRandomName(gameId: String): Single<String>

    /**
     * 获取当前转动盘内容
     *
     * @param roomUid 房间id
     */
    fun getTruthOrDareOptionList(roomUid: Long = AvRoomDataManager.get().roomUid,
                                 reset: Int = GameModel.TYPE_RESET_NONE)
            : Single<List<TruthOrDareOption>>

    /**
     * 重置为默认转动盘列表
     *
     * @param roomUid 房间id
     */
    fun resetTruthOrDareOptionList(roomUid: Long = AvRoomDataManager.get().roomUid)
            : Single<List<TruthOrDareOption>>

    /**
     * 保存轮盘内容
     *
     * @param roomUid 房间id
     * @param optionName 选项内容
     */
    fun updateTruthOrDareOptionList(roomUid: Long = AvRoomDataManager.get().roomUid,
                                    optionName: String): Single<String>

    /**
     * 结束房间内的游戏
     *
     * @param gameId
     * @param roomUid 房间id
     */
    fun roomPartyGameOver(gameId: String, roomUid: Long = AvRoomDataManager.get().roomUid)
            : Single<String>

    /**
     * 游戏邀请发送
     *
     * @param sendUid 发起方
     * @param receiveUid 接收方
     * @param gameId 游戏id
     * @param gameName 游戏名称
     * @param gameIcon 游戏图标
     */
    fun inviteGaming(sendUid: Long = AuthModel.get().currentUid, receiveUid: Long, gameId: String,
                     gameName: String, gameIcon: String): Single<String>

    /**
     * 游戏邀请处理
     *
     * @param receiveUid 接收方
     * @param sendUid 发起方
     * @param type 处理类型
     */
    fun inviteGamingHandle(sendUid: Long = AuthModel.get().currentUid, receiveUid: Long, type: Int): Single<String>

    /**
     * 大厅获取游戏列表
     */

    fun getGameInfoList(): Single<List<GameInfo>>

    /**
     * 推荐房间的游戏列表
     */
    fun getRecommendRoomGameList(page: Int): Single<List<GameInfo>>

    /**
     * 加载游戏配置信息
     *
     * @param uid 用户uid
     * @return Single<GameConfig>
     */
    fun loadGameConfig(uid: Long = AuthModel.get().currentUid): Single<GameConfig>

    /***
     * 游戏配置
     */
    fun saveGameConfig(uid: Long = AuthModel.get().currentUid, matchStatus: Boolean,
                       matchTimeBegin: String, matchTimeEnd: String): Single<String>

    /**
     * 加载房间配置数据
     *
     * @return 加载成功返回RoomConfig
     */
    fun requestRoomConfig(roomUid: Long = AvRoomDataManager.get().roomUid): Single<RoomConfig>
}
