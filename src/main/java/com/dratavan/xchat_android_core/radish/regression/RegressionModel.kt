/*
 * Implements the returning-user reward calls as a singleton. Each method reads the current uid
 * from AuthModel and sends it to one endpoint of the private Retrofit Api. It then pipes the
 * ServiceResult-wrapped reply through RxHelper.handleCommon, together with a lambda that builds a
 * default value. No state is kept besides the shared Api instance, so the calls need no fixed
 * order.
 */
package com.dratavan.xchat_android_core.radish.regression

import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.home.bean.BannerInfo
import com.dratavan.xchat_android_core.manager.BaseMvpModel
import com.dratavan.xchat_android_core.radish.regression.bean.RegressionInfo
import com.dratavan.xchat_android_core.radish.regression.bean.UserRegressionPrizeInfo
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import network.ServiceFactory

object RegressionModel : BaseMvpModel(), IRegressionModel {
    /**
     * Built once when the object is first loaded and shared by all four calls.
     */
    private val api: Api = ServiceFactory.create(Api::class.java)
    //获取轮播图
    override fun loadBanner(): Single<List<BannerInfo>> {
        // The uid is read on every call rather than cached, so the user signed in at call time is
        // used. The lambda builds an empty list for handleCommon.
        return api.loadBanner(AuthModel.get().currentUid.toString())
                .compose(RxHelper.handleCommon { mutableListOf() })
    }

    //领取奖励
    override fun receivePrize(): Single<List<UserRegressionPrizeInfo.PrizeBox>> {
        return api.receivePrize(AuthModel.get().currentUid.toString())
                .compose(RxHelper.handleCommon { mutableListOf() })
    }

    //获取奖励领取记录
    override fun userRegressionPrizeList(): Single<UserRegressionPrizeInfo> {
        return api.userRegressionPrizeList(AuthModel.get().currentUid.toString())
                .compose(RxHelper.handleCommon { UserRegressionPrizeInfo() })
    }

    /**
     * The lambda builds a RegressionInfo whose isRegressionPrize is false.
     */
    override fun isRegressionOfOldUser(): Single<RegressionInfo> {
        return api.isRegressionOfOldUser(AuthModel.get().currentUid.toString())
                .compose(RxHelper.handleCommon { RegressionInfo() })
    }

    /**
     * Only recvPrize posts the uid as a form field. The other three send it as a query parameter.
     */
    private interface Api {
        //判断是否是回归用户
        @GET("regression/user/init")
        fun isRegressionOfOldUser(@Query("uid") uid: String): Single<ServiceResult<RegressionInfo>>

        //获取轮播图
        @GET("regression/user/getBanner")
        fun loadBanner(@Query("uid") uid: String): Single<ServiceResult<List<BannerInfo>>>

        //领取奖励
        @FormUrlEncoded
        @POST("regression/user/recvPrize")
        fun receivePrize(@Field("uid") uid: String): Single<ServiceResult<List<UserRegressionPrizeInfo.PrizeBox>>>

        //获取奖励领取记录
        @GET("regression/user/showUserPrize")
        fun userRegressionPrizeList(@Query("uid") uid: String): Single<ServiceResult<UserRegressionPrizeInfo>>
    }
}
