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
import di.u_2
import event.DynamicPublishEvent
import net.ServiceFactory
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
    /**
     * Created once for the object; every request below shares this proxy.
     */
    private val api = ServiceFactory.create(PublishApi::class.java)

    fun publish(body: PublishBody): u_2<String> {
        // The response payload is not returned, and a new DynamicPublishEvent is built in the
        // trailing lambda on each publish.
        return api.apiPublish(body).e(RxHelper.handleIgnoreData()).r { org.greenrobot.eventbus.EventBus.getDefault().post(DynamicPublishEvent()) }
    }

    fun getShareText(type: Int): u_2<ShareTextInfo?> {
        return api.getShareText(type).e(RxHelper.handleCommon())
    }

    fun getGiftRecord(dynamicId: Long, page: Int, pageSize: Int): u_2<SendGiftRankInfo> {
        // An empty SendGiftRankInfo is the default handed to handleCommon.
        return api.getDynamicGiftRecord(dynamicId, page, pageSize).e(RxHelper.handleCommon { SendGiftRankInfo() })
    }

    fun sendGift(targetUids: String, giftId: Int, giftNum: Int, dynamicId: Long): u_2<ServiceResult<MultiGiftReceiveInfo?>> {
        // sendType 8, isWholeMic false and giftSource 4 are fixed here. The caller's dynamicId
        // goes out as the "content" field, and the current user's uid goes out as "uid".
        return api.sendGift(AuthModel.get().currentUid, targetUids, giftId, giftNum, 8, false, dynamicId, 4).e(RxHelper.handleSchAndExce())
    }

    fun getGiftList(): u_2<List<GiftInfo>> {
        return api.getDynamicGiftList().e(RxHelper.handleCommon())
    }

    private interface PublishApi {
        @POST("dynamic/square/publish/v2")
        fun apiPublish(@Body body: PublishBody): u_2<ServiceResult<JsonElement>>

        @GET("dynamic/square/getShareText")
        fun getShareText(@Query("type") type: Int): u_2<ServiceResult<ShareTextInfo?>>


        @GET("dynamic/gift/record")
        fun getDynamicGiftRecord(@Query("dynamicId") dynamicId: Long, @Query("page") page: Int, @Query("pageSize") pageSize: Int): u_2<ServiceResult<SendGiftRankInfo>>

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
        ): u_2<ServiceResult<MultiGiftReceiveInfo?>>


        /*礼物列表*/
        @GET("dynamic/gift/list")
        fun getDynamicGiftList(): u_2<ServiceResult<List<GiftInfo>>>

    }
}
