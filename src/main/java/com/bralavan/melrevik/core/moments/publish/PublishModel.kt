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
import pk.a_2
import pk.c_2
import pk.e_2
import pk.f_2
import pk.o_2
import pk.t_2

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
        @o_2("dynamic/square/publish/v2")
        fun apiPublish(@a_2 body: PublishBody): u_2<ServiceResult<JsonElement>>

        @f_2("dynamic/square/getShareText")
        fun getShareText(@t_2("type") type: Int): u_2<ServiceResult<ShareTextInfo?>>


        @f_2("dynamic/gift/record")
        fun getDynamicGiftRecord(@t_2("dynamicId") dynamicId: Long, @t_2("page") page: Int, @t_2("pageSize") pageSize: Int): u_2<ServiceResult<SendGiftRankInfo>>

        @e_2
        @o_2("gift/v2/send")
        fun sendGift(
            @c_2("uid") roomId: Long,
            @c_2("targetUids") targetUids: String,
            @c_2("giftId") giftId: Int,
            @c_2("giftNum") giftNum: Int,
            @c_2("sendType") sendType: Int,
            @c_2("isWholeMic") boolean: Boolean,
            @c_2("content") content: Long,
            @c_2("giftSource") giftSource: Int,
        ): u_2<ServiceResult<MultiGiftReceiveInfo?>>


        /*礼物列表*/
        @f_2("dynamic/gift/list")
        fun getDynamicGiftList(): u_2<ServiceResult<List<GiftInfo>>>

    }
}
