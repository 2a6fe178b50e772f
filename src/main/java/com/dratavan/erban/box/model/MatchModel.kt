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
import di.u_2
import net.ServiceFactory
import pk.f_2
import pk.o_2
import pk.t_2

/**
 * Single shared instance, so giftCache and api are process-wide.
 */
object MatchModel : BaseModel() {

    /**
     * The api is created on first use rather than when the object is initialised.
     */
    private val api: MatchApi by lazy {
        ServiceFactory.create(MatchApi::class.java)
    }

    /**
     * Once set, the gift is reused for the rest of the process. Nothing in this object clears it.
     */
    private var giftCache: GiftInfo?=null

    interface MatchApi{

        @f_2("dayofLove/entrance")
        fun getDayLoveEntrance(): u_2<ServiceResult<MatchInfo>>

        @f_2("room/lover/matching/gift/info")
        fun getRoomMatchingGift(): u_2<ServiceResult<GiftInfo>>

        /**
         * The query key is timbreId even though the parameter is named timbreInt.
         */
        @f_2("room/lover/matching/online/count")
        fun matchingAnchorCount(@t_2("gender") gender: Int,
                                @t_2("timbreId") timbreInt: Int,
                                @t_2("province") province: String,
                                @t_2("city") city: String): u_2<ServiceResult<Int>>

        @f_2("room/lover/matching/condition")
        fun getConditionFilterMatch(): u_2<ServiceResult<MutableList<ConditionFilterInfo>>>

        /**
         * The roomId argument is sent under the key roomUid.
         */
        @o_2("room/lover/matching/match")
        fun startRoomMatching(@t_2("gender") gender: Int,
                              @t_2("timbreId") timbreId: Int,
                              @t_2("province") province: String,
                              @t_2("city") city: String,
                              @t_2("roomUid") roomId: Long): u_2<ServiceResult<String>>

        @o_2("room/lover/matching/accept")
        fun acceptRoomMatching(@t_2("recordId") recordId: Int,
                               @t_2("roomUid") roomUid: Long,
                               @t_2("taskNo") taskNo: String
        ): u_2<ServiceResult<String>>

        @f_2("room/lover/matching/roomid")
        fun getMatchingRoom(): u_2<ServiceResult<UserRecommendRoomInfo>>

        @f_2("room/lover/matching/room/list")
        fun getLoveMatchRoomList(@t_2("pageNo") pageNo: Int,
                                 @t_2("pageSize") pageSize: Int
        ): u_2<ServiceResult<MutableList<RoomInfo>>>

        @f_2("dayofLove/page")
        fun getDayLoveInfo(): u_2<ServiceResult<DayLoveInfo>>

        @f_2("dayofLove/selectAnchor")
        fun selectDayLoveAnchor(@t_2("gender") gender: Int?,
                                @t_2("timbre") timbre: String?,
                                @t_2("timbreId") timbreId: Int?,
                                @t_2("localFlag") localFlag: Boolean?
                             ): u_2<ServiceResult<MutableList<AnchorVo>>>

        @o_2("dayofLove/match")
        fun userDayLoveMatch(@t_2("uids") uids: String): u_2<ServiceResult<MatchInfo>>

        @f_2("dayofLove/data/save")
        fun saveDayLoveData(@t_2("uid") uid: Long,
                            @t_2("voiceLink") voiceLink: String?,
                            @t_2("voiceLength") voiceLength: Int?,
                            @t_2("timbre") timbre: String?,
                            @t_2("timbreId") timbreId: Int?,
                            @t_2("province") province: String?,
                            @t_2("city") city: String?,
                            @t_2("auditStatus") auditStatus: Int?
                            ): u_2<ServiceResult<Long>>

        @f_2("dayofLove/data/get")
        fun getDayLoveData(@t_2("autoStatus") autoStatus: Int): u_2<ServiceResult<EditMatchInfo>>

        @o_2("dayofLove/data/cancel")
        fun cancelDayLoveMatch(@t_2("poolId") poolId: Long): u_2<ServiceResult<JsonElement>>

        @f_2("dayofLove/data/changeAuto")
        fun changeAutoMatch(@t_2("autoStatus") autoStatus: Int): u_2<ServiceResult<String>>
    }

    fun getDayLoveEntrance():u_2<MatchInfo> = api.getDayLoveEntrance().e(RxHelper.handleCommon())

    fun getRoomMatchingGift():u_2<GiftInfo>{
        // A cached gift is returned without calling the api.
        if (giftCache != null)return u_2.g { it.onSuccess(giftCache!!) }
        // The cache is written from the response. Until that has happened, every call goes to the
        // api.
        return api.getRoomMatchingGift().e(RxHelper.handleCommon()).m { giftCache = it }
    }

    fun matchingAnchorCount(gender: Int,timbreId: Int,province: String,city: String):u_2<Int> {
        return api.matchingAnchorCount(gender, timbreId, province, city).e(RxHelper.handleCommon())
    }

    /**
     * Unlike the plain handleCommon calls, these pass a factory for an empty default value.
     */
    fun getConditionFilterMatch():u_2<MutableList<ConditionFilterInfo>> = api.getConditionFilterMatch().e(RxHelper.handleCommon { mutableListOf() })

    fun startRoomMatching(gender: Int,timbreId: Int,province: String,city: String,roomId: Long):u_2<String> = api.startRoomMatching(gender, timbreId, province, city, roomId).e(RxHelper.handleStringData())

    fun acceptRoomMatching(recordId: Int,roomUid: Long,taskNo: String):u_2<String> = api.acceptRoomMatching(recordId, roomUid, taskNo).e(RxHelper.handleStringData())

    fun matchLoverRoom():u_2<UserRecommendRoomInfo> = api.getMatchingRoom().e(RxHelper.handleCommon())

    fun getLoveMatchRoomList(pageNo: Int,pageSize: Int):u_2<MutableList<RoomInfo>> = api.getLoveMatchRoomList(pageNo, pageSize).e(RxHelper.handleCommon { mutableListOf() })

    fun getDayLoveInfo():u_2<DayLoveInfo> = api.getDayLoveInfo().e(RxHelper.handleCommon { DayLoveInfo() })

    fun selectDayLoveAnchor(gender: Int?,timbre: String?, timbreId: Int?,localFlag: Boolean?):u_2<MutableList<AnchorVo>> = api.selectDayLoveAnchor(gender, timbre, timbreId,localFlag).e(RxHelper.handleCommon { mutableListOf() })

    /**
     * Unlike the other calls, this one passes the ServiceResult wrapper through to the caller.
     * Result status must therefore be checked by the caller.
     */
    fun userDayLoveMatch(uids: String):u_2<ServiceResult<MatchInfo>> = api.userDayLoveMatch(uids).e(RxHelper.handleSchedulers())

    fun saveDayLoveData(uid: Long,
                        voiceLink: String?,
                        voiceLength: Int?,
                        timbre: String?,
                        timbreId: Int?,
                        province: String?,
                        city: String?,
                        auditStatus: Int?
    ):u_2<Long> = api.saveDayLoveData(uid,voiceLink,voiceLength,timbre,timbreId,province,city,auditStatus).e(RxHelper.handleCommon())

    fun getDayLoveData(autoStatus: Int):u_2<EditMatchInfo> = api.getDayLoveData(autoStatus).e(RxHelper.handleCommon())

    /**
     * The endpoint's JsonElement data is not passed on. handleIgnoreData turns the call into
     * u_2<String>.
     */
    fun cancelDayLoveMatch(poolId: Long):u_2<String> = api.cancelDayLoveMatch(poolId ).e(RxHelper.handleIgnoreData())

    fun changeAutoMatch(autoStatus: Int):u_2<String> = api.changeAutoMatch(autoStatus).e(RxHelper.handleStringData())
}
