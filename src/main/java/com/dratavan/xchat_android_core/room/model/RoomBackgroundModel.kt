/*
 * Wraps four room background endpoints: listing backgrounds, fetching the custom-image background,
 * buying one and applying one. Each method passes its arguments straight to the Retrofit Api,
 * which ServiceFactory builds once. Each then composes RxHelper.handleCommon and hands it a
 * builder for an empty value of the result type. Callers therefore receive the list, RoomBgDefine
 * or String rather than a ServiceResult.
 */
package com.dratavan.xchat_android_core.room.model

import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.room.bean.RoomBgDefine
import com.dratavan.xchat_android_core.room.bean.RoomBgInfo
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import network.ServiceFactory

object RoomBackgroundModel : BaseModel() {
    private val api: Api = ServiceFactory.create(Api::class.java)

    /**
     * 获取房间背景列表
     */
    fun getBackgroundList(roomId: Long): Single<MutableList<RoomBgInfo>> {
        return api.getBackgroundList(roomId)
                .compose(RxHelper.handleCommon {mutableListOf()})
    }

    fun getRoomBgDefined(roomId: Long): Single<RoomBgDefine> {
        return api.getBackgroundDefine(roomId)
                .compose(RxHelper.handleCommon {RoomBgDefine()} )
    }

    /**
     * 房间背景购买
     */
    fun roomBgBug(roomId: Long, goldPrice: Long, backgroundUrl: String): Single<String> {
        // The price and the background URL travel as query parameters even though the request is a
        // POST.
        return api.getBackgroundBuy(roomId, goldPrice, backgroundUrl)
                .compose(RxHelper.handleCommon { "" })
    }

    /**
     * 使用房间背景
     */
    fun userRoomBg(roomId: Long, id: Int, userDefined: Boolean): Single<String> {
        // The userDefined flag goes out next to id as a query parameter, also on a POST.
        return api.useRoomBg(roomId, id, userDefined)
                .compose(RxHelper.handleCommon { "" })
    }

    /**
     * The parameters are nullable Kotlin types, but every model method passes non-null values.
     */
    interface Api {

        /**
         * 获取房间背景列表
         */
        @GET("/wj/room/background/list")
        fun getBackgroundList(@Query("roomId") roomId: Long?):
                Single<ServiceResult<MutableList<RoomBgInfo>>>
        /**
         * 获取自定义图片的房间背景
         */
        @GET("/wj/room/background/defined")
        fun getBackgroundDefine(@Query("roomId") roomId: Long?):
                Single<ServiceResult<RoomBgDefine>>
        /**
         * 购买房间背景
         */
        @POST("/wj/room/background/buy")
        fun getBackgroundBuy(@Query("roomId") roomId: Long?,
                             @Query("goldPrice") goldPrice: Long?,
                             @Query("backgroundUrl") backgroundUrl: String?):
                Single<ServiceResult<String>>

        /**
         * 使用房间背景
         */
        @POST("/wj/room/background/used")
        fun useRoomBg(@Query("roomId") roomId: Long?,
                      @Query("id") id: Int?,
                      @Query("userDefined") userDefined: Boolean?):
                Single<ServiceResult<String>>
    }

}
