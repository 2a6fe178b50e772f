/*
 * Sends noble messages through one form-encoded POST endpoint, and only the type field (1 or 2)
 * tells a barrage from a notice. Each call takes the sender uid from AuthModel's current uid.
 * RxHelper.handleStringData turns the Single<ServiceResult<String>> into a Single<String>. The
 * Retrofit proxy is created once, when the object is initialised.
 */
package com.dratavan.xchat_android_core.room.model

import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.base.IModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import network.ServiceFactory

object NobleModel : IModel {

    private val api = ServiceFactory.create(Api::class.java)

    private const val TYPE_SEND_BARRAGE = 1

    private const val TYPE_SEND_NOTICE = 2

    fun sendBarrage(msg: String): Single<String> {
        return api.sendNotice(AuthModel.get().currentUid, TYPE_SEND_BARRAGE, msg)
                .compose(RxHelper.handleStringData())
    }

    fun sendNotice(msg: String): Single<String> {
        return api.sendNotice(AuthModel.get().currentUid, TYPE_SEND_NOTICE, msg)
                .compose(RxHelper.handleStringData())
    }

    /**
     * The interface is private, so callers can reach the endpoint only through sendBarrage and
     * sendNotice, which fix the type value.
     */
    private interface Api {

        @POST("new/noble/send/notice")
        @FormUrlEncoded
        fun sendNotice(@Field("uid") uid: Long,
                       @Field("type") type: Int,
                       @Field("msg") msg: String): Single<ServiceResult<String>>

    }

}
