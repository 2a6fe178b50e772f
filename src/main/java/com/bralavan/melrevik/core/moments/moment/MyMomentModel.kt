/*
 * Singleton that loads one user's moments a page at a time. getMyMoments calls a POST endpoint
 * with the requested uid, the page number, a fixed page size of 20 and the signed-in uid as
 * fromUid. The reply is unwrapped by handleCommon with an empty ArrayList as its default lambda,
 * and the list is returned as it is.
 */
package com.bralavan.melrevik.core.moments.moment

import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.core.Single
import network.ServiceFactory
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 我的时光
 *
 * */
object MyMomentModel :BaseModel(){

    /**
     * 获取我的时光
     */
    fun getMyMoments(uid: Long, page: Int): Single<MutableList<MomentBean>> {
        // uid comes from the caller while fromUid is always AuthModel's current uid. For example,
        // page 3 requests page=3&pageSize=20 together with both ids.
        return api.fetchMyMoments(uid, page, 20, AuthModel.get().currentUid)
                .compose(RxHelper.handleCommon { ArrayList<MomentBean>() })
    }

    private val api = ServiceFactory.create(MyMomentApi::class.java)

    private interface MyMomentApi {

        /**
         * 获取我的动态
         */
        @POST("dynamic/v3/getMyDynamic")
        fun fetchMyMoments(@Query("uid") uid: Long,
                           @Query("page") page: Int,
                           @Query("pageSize") pageSize: Int,
                           @Query("fromUid") fromUid: Long): Single<ServiceResult<MutableList<MomentBean>>>
    }
}
