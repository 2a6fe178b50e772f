/*
 * Sends anchor-apply decisions to the server through a Retrofit interface built by ServiceFactory.
 * init creates the Api instance and must run before confirm or respond. Both calls post
 * form-encoded ids with a status code and pass the response through RxHelper.handleStringData.
 */
package com.dratavan.xchat_android_core.im.anchor

import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.utils.net.RxHelper

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import network.ServiceFactory

/**
 * 上播申请管理模型
 */
object AnchorApplyModel : BaseModel(), IAnchorApplyModel {

    /**
     * Only init assigns this, so calling confirm or respond first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var api: Api

    /**
     * JvmStatic lets Java code call AnchorApplyModel.init() directly instead of going through
     * INSTANCE.
     */
    @JvmStatic
    fun init() {
        api = ServiceFactory.create(Api::class.java)
    }

    override fun confirm(inviteId: Int, status: Int): Single<String> {
        // Maps the Single<ServiceResult<String>> response down to Single<String>. status: 1 anonymous, 2
        // non-anonymous, 3 refuse.
        return api.confirm(inviteId, status).compose(RxHelper.handleStringData())
    }

    override fun respond(applyId: Int, status: Int): Single<String> {
        // status: 1 agree, 2 refuse. The result is unwrapped to Single<String> the same way as
        // confirm.
        return api.respond(applyId, status).compose(RxHelper.handleStringData())
    }

    /**
     * Retrofit builds each call from these annotations: a POST with form fields named inviteId or
     * applyId plus status.
     */
    interface Api {
        /**
         * 个人上播的话，主播对主持的确认，status可选值(1-匿名，2-非匿名，3-拒绝)
         */
        @FormUrlEncoded
        @POST("anchor/operat")
        fun confirm(@Field("inviteId")inviteId: Int, @Field("status")status: Int): Single<ServiceResult<String>>


        /**
         * 家族机构响应上播申请
         *
         * status可选值(1-同意, 2-拒绝)
         */
        @FormUrlEncoded
        @POST("sociaty/auditSociatyAnchor")
        fun respond(@Field("applyId")applyId: Int, @Field("status")status: Int): Single<ServiceResult<String>>
    }
}
