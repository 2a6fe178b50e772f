package com.dratavan.xchat_android_core.medal.model

import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.medal.bean.AchievementMedal
import com.dratavan.xchat_android_core.medal.bean.HonorMedal
import com.dratavan.xchat_android_core.medal.bean.MedalWall
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.google.gson.JsonElement

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import network.ServiceFactory

/**
 * 勋章: a user's medal wall, the honour and achievement lists, one medal's detail, lighting a
 * medal up to its next level, and wearing one of the lit medals.
 */
object MedalModel : BaseModel() {

    private const val CATEGORY_HONOR = "HONOR"
    private const val CATEGORY_ACHIEVEMENT = "ACHIEVEMENT"

    private val api: Api = ServiceFactory.create(Api::class.java)

    /** The medals a user has lit, shown on his profile. */
    fun medalWall(uid: Long): Single<MedalWall> =
        api.medalWall(uid).compose(RxHelper.handleCommon { MedalWall() })

    /** The current user's lit medals, any of which he may wear. */
    fun medalWearList(): Single<List<HonorMedal>> =
        api.wearList(AuthModel.get().currentUid).compose(RxHelper.handleCommon { emptyList() })

    /** Wears (operate true) or takes off the medal honorId; wearing one takes off the others. */
    fun honorUse(honorId: Long, operate: Boolean): Single<String> =
        api.use(AuthModel.get().currentUid, honorId, operate).compose(RxHelper.handleIgnoreData())

    fun honorList(uid: Long): Single<AchievementMedal> =
        api.list(uid, CATEGORY_HONOR).compose(RxHelper.handleCommon { AchievementMedal() })

    fun achievementList(uid: Long): Single<AchievementMedal> =
        api.list(uid, CATEGORY_ACHIEVEMENT).compose(RxHelper.handleCommon { AchievementMedal() })

    /** The current user's progress on the medal id. */
    fun honorDetail(id: Long): Single<HonorMedal> =
        api.detail(AuthModel.get().currentUid, id).compose(RxHelper.handleCommon())

    /** Lights the medal id up to its next level once its progress has reached it. */
    fun lightUpMedal(id: Long): Single<String> =
        api.lightUp(AuthModel.get().currentUid, id).compose(RxHelper.handleStringData())

    interface Api {
        @GET("medal/wall")
        fun medalWall(@Query("uid") uid: Long): Single<ServiceResult<MedalWall>>

        @GET("medal/wear/list")
        fun wearList(@Query("uid") uid: Long): Single<ServiceResult<List<HonorMedal>>>

        @FormUrlEncoded
        @POST("medal/use")
        fun use(@Field("uid") uid: Long, @Field("honorId") honorId: Long,
                @Field("operate") operate: Boolean): Single<ServiceResult<JsonElement>>

        @GET("medal/list")
        fun list(@Query("uid") uid: Long, @Query("category") category: String): Single<ServiceResult<AchievementMedal>>

        @GET("medal/detail")
        fun detail(@Query("uid") uid: Long, @Query("honorId") honorId: Long): Single<ServiceResult<HonorMedal>>

        @FormUrlEncoded
        @POST("medal/lightUp")
        fun lightUp(@Field("uid") uid: Long, @Field("honorId") honorId: Long): Single<ServiceResult<String>>
    }
}
