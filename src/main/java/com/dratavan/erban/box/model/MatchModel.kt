/*
 * Exposes the matching and "dayofLove" server endpoints as RxJava Single calls. Each public method
 * passes its arguments to the MatchApi method of the same role and composes an RxHelper
 * transformer. handleCommon turns Single<ServiceResult<T>> into Single<T>, and some calls add a
 * lambda that builds an empty list or a new object. handleStringData and handleIgnoreData give
 * Single<String>, and handleSchedulers keeps the whole ServiceResult. Only the matching gift is
 * kept in memory, after its first success.
 */
package com.dratavan.erban.box.model

import com.google.gson.JsonElement
import com.dratavan.erban.box.bean.AnchorVo
import com.dratavan.erban.box.bean.ConditionFilterInfo
import com.dratavan.erban.box.bean.DayLoveInfo
import com.dratavan.erban.box.bean.EditMatchInfo
import com.dratavan.erban.box.bean.MatchInfo
import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.gift.bean.GiftInfo
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.user.bean.UserRecommendRoomInfo
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.core.Single
import network.ServiceFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object MatchModel : BaseModel() {

    /**
     * Built on first access through ServiceFactory. Kotlin's default lazy is synchronized, so this
     * singleton creates the api once.
     */
    private val api: MatchApi by lazy {
        ServiceFactory.create(MatchApi::class.java)
    }

    /**
     * Set by getRoomMatchingGift after a successful fetch. No code here clears it, so it lasts as
     * long as this object.
     */
    private var giftCache: GiftInfo?=null

    /**
     * Every parameter is sent as a URL query value, even on POST endpoints, so none of these calls
     * has a request body.
     */
    interface MatchApi{

        @GET("dayofLove/entrance")
        fun getDayLoveEntrance(): Single<ServiceResult<MatchInfo>>

        @GET("room/lover/matching/gift/info")
        fun getRoomMatchingGift(): Single<ServiceResult<GiftInfo>>

        @GET("room/lover/matching/online/count")
        fun matchingAnchorCount(@Query("gender") gender: Int,
                                @Query("timbreId") timbreInt: Int,
                                @Query("province") province: String,
                                @Query("city") city: String): Single<ServiceResult<Int>>

        @GET("room/lover/matching/condition")
        fun getConditionFilterMatch(): Single<ServiceResult<MutableList<ConditionFilterInfo>>>

        @POST("room/lover/matching/match")
        fun startRoomMatching(@Query("gender") gender: Int,
                              @Query("timbreId") timbreId: Int,
                              @Query("province") province: String,
                              @Query("city") city: String,
                              @Query("roomUid") roomId: Long): Single<ServiceResult<String>>

        @POST("room/lover/matching/accept")
        fun acceptRoomMatching(@Query("recordId") recordId: Int,
                               @Query("roomUid") roomUid: Long,
                               @Query("taskNo") taskNo: String
        ): Single<ServiceResult<String>>

        @GET("room/lover/matching/roomid")
        fun getMatchingRoom(): Single<ServiceResult<UserRecommendRoomInfo>>

        @GET("room/lover/matching/room/list")
        fun getLoveMatchRoomList(@Query("pageNo") pageNo: Int,
                                 @Query("pageSize") pageSize: Int
        ): Single<ServiceResult<MutableList<RoomInfo>>>

        @GET("dayofLove/page")
        fun getDayLoveInfo(): Single<ServiceResult<DayLoveInfo>>

        /**
         * Retrofit omits a query parameter whose value is null, so each nullable filter here can
         * be left out.
         */
        @GET("dayofLove/selectAnchor")
        fun selectDayLoveAnchor(@Query("gender") gender: Int?,
                                @Query("timbre") timbre: String?,
                                @Query("timbreId") timbreId: Int?,
                                @Query("localFlag") localFlag: Boolean?
                             ): Single<ServiceResult<MutableList<AnchorVo>>>

        @POST("dayofLove/match")
        fun userDayLoveMatch(@Query("uids") uids: String): Single<ServiceResult<MatchInfo>>

        /**
         * The nullable fields are likewise dropped from the query when null, and only uid is
         * always sent.
         */
        @GET("dayofLove/data/save")
        fun saveDayLoveData(@Query("uid") uid: Long,
                            @Query("voiceLink") voiceLink: String?,
                            @Query("voiceLength") voiceLength: Int?,
                            @Query("timbre") timbre: String?,
                            @Query("timbreId") timbreId: Int?,
                            @Query("province") province: String?,
                            @Query("city") city: String?,
                            @Query("auditStatus") auditStatus: Int?
                            ): Single<ServiceResult<Long>>

        @GET("dayofLove/data/get")
        fun getDayLoveData(@Query("autoStatus") autoStatus: Int): Single<ServiceResult<EditMatchInfo>>

        @POST("dayofLove/data/cancel")
        fun cancelDayLoveMatch(@Query("poolId") poolId: Long): Single<ServiceResult<JsonElement>>

        @GET("dayofLove/data/changeAuto")
        fun changeAutoMatch(@Query("autoStatus") autoStatus: Int): Single<ServiceResult<String>>
    }

    fun getDayLoveEntrance():Single<MatchInfo> = api.getDayLoveEntrance().compose(RxHelper.handleCommon())

    fun getRoomMatchingGift():Single<GiftInfo>{
        // A cache hit returns a Single that emits the stored gift without a network call. The
        // value is read when the Single is subscribed.
        if (giftCache != null)return Single.create { it.onSuccess(giftCache!!) }
        // doAfterSuccess stores the gift only on success, so after an error the next call tries
        // the network again. Two calls made before the first success each go to the network, and
        // the later success overwrites the cache.
        return api.getRoomMatchingGift().compose(RxHelper.handleCommon()).doAfterSuccess { giftCache = it }
    }

    fun matchingAnchorCount(gender: Int,timbreId: Int,province: String,city: String):Single<Int> {
        return api.matchingAnchorCount(gender, timbreId, province, city).compose(RxHelper.handleCommon())
    }

    /**
     * On the path where the lambda is used, callers get an empty mutable list.
     */
    fun getConditionFilterMatch():Single<MutableList<ConditionFilterInfo>> = api.getConditionFilterMatch().compose(RxHelper.handleCommon { mutableListOf() })

    fun startRoomMatching(gender: Int,timbreId: Int,province: String,city: String,roomId: Long):Single<String> = api.startRoomMatching(gender, timbreId, province, city, roomId).compose(RxHelper.handleStringData())

    fun acceptRoomMatching(recordId: Int,roomUid: Long,taskNo: String):Single<String> = api.acceptRoomMatching(recordId, roomUid, taskNo).compose(RxHelper.handleStringData())

    fun matchLoverRoom():Single<UserRecommendRoomInfo> = api.getMatchingRoom().compose(RxHelper.handleCommon())

    fun getLoveMatchRoomList(pageNo: Int,pageSize: Int):Single<MutableList<RoomInfo>> = api.getLoveMatchRoomList(pageNo, pageSize).compose(RxHelper.handleCommon { mutableListOf() })

    /**
     * The lambda builds a new DayLoveInfo() for the path that uses it.
     */
    fun getDayLoveInfo():Single<DayLoveInfo> = api.getDayLoveInfo().compose(RxHelper.handleCommon { DayLoveInfo() })

    fun selectDayLoveAnchor(gender: Int?,timbre: String?, timbreId: Int?,localFlag: Boolean?):Single<MutableList<AnchorVo>> = api.selectDayLoveAnchor(gender, timbre, timbreId,localFlag).compose(RxHelper.handleCommon { mutableListOf() })

    /**
     * The caller gets the full ServiceResult rather than only its data, so it can inspect the
     * result itself.
     */
    fun userDayLoveMatch(uids: String):Single<ServiceResult<MatchInfo>> = api.userDayLoveMatch(uids).compose(RxHelper.handleSchedulers())

    fun saveDayLoveData(uid: Long,
                        voiceLink: String?,
                        voiceLength: Int?,
                        timbre: String?,
                        timbreId: Int?,
                        province: String?,
                        city: String?,
                        auditStatus: Int?
    ):Single<Long> = api.saveDayLoveData(uid,voiceLink,voiceLength,timbre,timbreId,province,city,auditStatus).compose(RxHelper.handleCommon())

    /**
     * autoStatus is sent under that query name to dayofLove/data/get.
     */
    fun getDayLoveData(autoStatus: Int):Single<EditMatchInfo> = api.getDayLoveData(autoStatus).compose(RxHelper.handleCommon())

    /**
     * The endpoint's JsonElement data is not passed on. handleIgnoreData turns the call into
     * Single<String>.
     */
    fun cancelDayLoveMatch(poolId: Long):Single<String> = api.cancelDayLoveMatch(poolId ).compose(RxHelper.handleIgnoreData())

    /**
     * Uses the same endpoint family as getDayLoveData and sends autoStatus as its only query
     * value.
     */
    fun changeAutoMatch(autoStatus: Int):Single<String> = api.changeAutoMatch(autoStatus).compose(RxHelper.handleStringData())
}
