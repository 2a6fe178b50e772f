/*
 * Wraps the moments publishing and dynamic gift endpoints as RxJava Singles. Each public method
 * calls one endpoint of the private PublishApi through the shared Retrofit proxy and runs the
 * response through an RxHelper transformer. sendGift alone hands back the whole ServiceResult
 * rather than unwrapped data. A successful publish also posts a DynamicPublishEvent on the default
 * EventBus. No call order is required between the methods.
 */
package com.bralavan.melrevik.core.moments.publish

import com.google.gson.JsonElement
import com.bralavan.melrevik.core.moments.bean.PublishBody
import com.bralavan.melrevik.core.moments.bean.SendGiftRankInfo
import com.bralavan.melrevik.core.moments.bean.ShareTextInfo
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.gift.bean.GiftInfo
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.core.Single
import event.DynamicPublishEvent
import network.ServiceFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 发布界面相关接口
 */
object PublishModel : BaseModel() {

    /** Callers reach the model as `instance` (Java: a static field). */
    @JvmField
    val instance = this
    /**
     * Built once when the object is first initialised and shared by every method; `instance` and
     * the object itself reach this same proxy.
     */
    private val api = ServiceFactory.create(PublishApi::class.java)

    fun publish(body: PublishBody): Single<String> {
        // The event is posted inside doOnSuccess, after handleIgnoreData, so it fires only when
        // the Single succeeds; an error from the request or the transformer skips it.
        return api.apiPublish(body).compose(RxHelper.handleIgnoreData()).doOnSuccess { org.greenrobot.eventbus.EventBus.getDefault().post(DynamicPublishEvent()) }
    }

    fun getShareText(type: Int): Single<ShareTextInfo> {
        return api.getShareText(type).compose(RxHelper.handleCommon())
    }

    fun getGiftRecord(dynamicId: Long, page: Int, pageSize: Int): Single<SendGiftRankInfo> {
        // Unlike getShareText and getGiftList, handleCommon here is given a factory for an empty
        // SendGiftRankInfo.
        return api.getDynamicGiftRecord(dynamicId, page, pageSize).compose(RxHelper.handleCommon { SendGiftRankInfo() })
    }

    fun sendGift(targetUids: String, giftId: Int, giftNum: Int, dynamicId: Long): Single<ServiceResult<MultiGiftReceiveInfo?>> {
        // The uid field is filled from the current login uid although the parameter is named
        // roomId, and the dynamic id is sent as the content field. sendType, isWholeMic and
        // giftSource are fixed at 8, false and 4.
        return api.sendGift(AuthModel.get().currentUid, targetUids, giftId, giftNum, 8, false, dynamicId, 4).compose(RxHelper.handleSchAndExce())
    }

    fun getGiftList(): Single<List<GiftInfo>> {
        return api.getDynamicGiftList().compose(RxHelper.handleCommon())
    }

    private interface PublishApi {
        @POST("dynamic/square/publish/v2")
        fun apiPublish(@Body body: PublishBody): Single<ServiceResult<JsonElement>>

        @GET("dynamic/square/getShareText")
        fun getShareText(@Query("type") type: Int): Single<ServiceResult<ShareTextInfo>>


        @GET("dynamic/gift/record")
        fun getDynamicGiftRecord(@Query("dynamicId") dynamicId: Long, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Single<ServiceResult<SendGiftRankInfo>>

        @FormUrlEncoded
        @POST("gift/v2/send")
        fun sendGift(
            @Field("uid") roomId: Long,
            @Field("targetUids") targetUids: String,
            @Field("giftId") giftId: Int,
            @Field("giftNum") giftNum: Int,
            @Field("sendType") sendType: Int,
            @Field("isWholeMic") boolean: Boolean,
            @Field("content") content: Long,
            @Field("giftSource") giftSource: Int,
        ): Single<ServiceResult<MultiGiftReceiveInfo?>>


        /*礼物列表*/
        @GET("dynamic/gift/list")
        fun getDynamicGiftList(): Single<ServiceResult<List<GiftInfo>>>

    }
}
