/*
 * Loads room ranking data: the fan medal ranking, a ranking summary and the current room's
 * contribution ranking for a given type. The first two unwrap the ServiceResult through
 * RxHelper.handleCommon. getSingleRoomRanking applies only handleSchedulers and hands the
 * ServiceResult to the caller. That last call reads the room from AvRoomDataManager, so it works
 * only while current room info is present.
 */
package com.dratavan.xchat_android_core.room.model

import com.dratavan.xchat_android_core.R
import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomContributeDataInfo
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo
import com.dratavan.xchat_android_core.room.model.inteface.IRoomContributeListModel
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.config.BasicConfig
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query
import network.ServiceFactory

object RoomContributeListModel : BaseModel(), IRoomContributeListModel {
    private val api = ServiceFactory.create(Api::class.java)

    override fun getFansRankingList(roomUid: Long, uid: Long, page: Int): Single<List<RoomContributeUserInfo>> {
        // The page size is fixed at 20, here and in getSingleRoomRanking, and the page number is
        // passed through unchanged.
        return api.getFansRankingList(roomUid, uid, page, 20)
                .compose(RxHelper.handleCommon())
    }

    override fun getRankingSummary(roomUid: Long): Single<RoomContributeDataInfo> {
        return api.getRankingSummary(roomUid)
                .compose(RxHelper.handleCommon())
    }

    /**
     * 获取房间内贡献榜
     *
     * @param page 分页
     * @param type 榜单类型
     */
    override fun getSingleRoomRanking(page: Int, type: String): Single<ServiceResult<RoomContributeDataInfo>> {
        // Without current room info, the call fails at once with a localized message and sends no
        // request.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return Single.error(Throwable(BasicConfig.INSTANCE.getString(R.string.no_in_room_or_room_info_null)))
        }

        // roomUid is converted to a string to match the Api's String parameter, and the result
        // keeps its ServiceResult wrapper.
        return api.getSingleRoomContributeRanking(AvRoomDataManager.get().roomUid.toString(), page, 20, type)
                .compose(RxHelper.handleSchedulers())
    }

    interface Api {

        //粉丝排行
        @GET("medal/ranking")
        fun getFansRankingList(@Query("roomUid") roomUid: Long,
                               @Query("uid") uid: Long,
                               @Query("page") page: Int,
                               @Query("pageSize") pageSize: Int): Single<ServiceResult<List<RoomContributeUserInfo>>>

        //房间榜单概要
        @GET("room/rankings/summary")
        fun getRankingSummary(@Query("roomUid") roomUid: Long?): Single<ServiceResult<RoomContributeDataInfo>>

        //房间贡献单榜
        @GET("room/rankings")
        fun getSingleRoomContributeRanking(@Query("roomUid") uid: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int, @Query("type") type: String): Single<ServiceResult<RoomContributeDataInfo>>

    }

}
