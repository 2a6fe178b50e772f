package com.dratavan.xchat_android_core.medal.model

import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.medal.bean.AchievementMedal
import com.dratavan.xchat_android_core.medal.bean.HonorMedal
import com.dratavan.xchat_android_core.medal.bean.MedalWall
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.core.Single
import network.ServiceFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Medals: a user's achievement and honour medals with their levels, the medals the current user
 * can wear and wearing one, a medal's detail and lighting up its next level, a user's medal wall.
 */
object MedalModel : BaseModel() {
    private val api: Api = ServiceFactory.create(Api::class.java)

    fun achievementList(uid: Long): Single<AchievementMedal> =
        api.achievementList(uid).compose(RxHelper.handleCommon { AchievementMedal() })

    fun honorList(uid: Long): Single<AchievementMedal> =
        api.honorList(uid).compose(RxHelper.handleCommon { AchievementMedal() })

    /** The current user's medals that can be worn, the one in use marked used. */
    fun medalWearList(): Single<MutableList<HonorMedal>> =
        api.medalWearList(AuthModel.get().currentUid).compose(RxHelper.handleCommon { mutableListOf() })

    /** Wears the medal (operate true; any other worn medal comes off) or takes it off. */
    fun honorUse(honorId: Long, operate: Boolean): Single<String> =
        api.honorUse(AuthModel.get().currentUid, honorId, operate).compose(RxHelper.handleNullData())

    fun honorDetail(honorId: Long): Single<HonorMedal> =
        api.honorDetail(AuthModel.get().currentUid, honorId).compose(RxHelper.handleCommon())

    /** Lights up the medal's next level once its progress has reached it; answers the message. */
    fun lightUpMedal(honorId: Long): Single<String> =
        api.lightUp(AuthModel.get().currentUid, honorId).compose(RxHelper.handleNullData())

    fun medalWall(uid: Long): Single<MedalWall> =
        api.medalWall(uid).compose(RxHelper.handleCommon { MedalWall() })

    interface Api {
        @GET("medal/achievement/list")
        fun achievementList(@Query("targetUid") uid: Long): Single<ServiceResult<AchievementMedal>>

        @GET("medal/honor/list")
        fun honorList(@Query("targetUid") uid: Long): Single<ServiceResult<AchievementMedal>>

        @GET("medal/wear/list")
        fun medalWearList(@Query("uid") uid: Long): Single<ServiceResult<MutableList<HonorMedal>>>

        @POST("medal/honor/use")
        fun honorUse(@Query("uid") uid: Long, @Query("honorId") honorId: Long, @Query("operate") operate: Boolean): Single<ServiceResult<String>>

        @GET("medal/honor/detail")
        fun honorDetail(@Query("uid") uid: Long, @Query("honorId") honorId: Long): Single<ServiceResult<HonorMedal>>

        @POST("medal/honor/light")
        fun lightUp(@Query("uid") uid: Long, @Query("honorId") honorId: Long): Single<ServiceResult<String>>

        @GET("medal/wall")
        fun medalWall(@Query("targetUid") uid: Long): Single<ServiceResult<MedalWall>>
    }
}
