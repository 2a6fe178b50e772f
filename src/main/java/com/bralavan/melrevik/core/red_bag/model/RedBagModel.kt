package com.bralavan.melrevik.core.red_bag.model

import com.bralavan.melrevik.core.red_bag.bean.RedBagAllServiceNotifyInfo
import com.bralavan.melrevik.core.red_bag.bean.RedBagDetailInfo
import com.bralavan.melrevik.core.red_bag.bean.SendRedBagInfo
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.utils.net.RxHelper
import di.u_2
import net.ServiceFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object RedBagModel : BaseModel() {

    /**
     * Created once, on first use of this object, and shared by every call below.
     */
    private val api: RedBagApi = ServiceFactory.create(RedBagApi::class.java)

    /**
     * 获取红包
     */
    fun gainRedBag(): u_2<SendRedBagInfo> {
        // The room id is read when the call is made, so the request targets whichever room is
        // current at that moment.
        return api.gainRedBag(AvRoomDataManager.get().roomId)
            .e(RxHelper.handleCommon { fallbackGainRedBag() })
    }

    /**
     * 获取库存红包数量
     */
    fun gainRedBagNum(): u_2<Int> {
        return api.gainRedBagNum(AvRoomDataManager.get().roomId)
            .e(RxHelper.handleCommon { fallbackRedBagNum() })
    }

    /**
     * 推送消息
     */
    fun getHomeRedBagMsg(): u_2<RedBagAllServiceNotifyInfo> {
        return api.getHomeRedPacketMsg().e(RxHelper.handleCommon())
    }

    /**
     * 获取红包详情
     */
    fun getRedBagDetail(redBagId: Long): u_2<List<RedBagDetailInfo>> {
        return api.getRedBagDetail(redBagId)
                .e(RxHelper.handleCommon { fallbackRedBagDetails() })
    }

    /**
     * 打开红包
     */
    fun openRedBag(redBagId: Long): u_2<String> {
        // Unlike the other calls, no fallback value is given here.
        return api.openRedBag(AuthModel.get().currentUid, AvRoomDataManager.get().roomId, redBagId).e(RxHelper.handleNullData())
    }

    /**
     * 发全麦红包
     */
    fun sendAllServiceRedBag(amount: Long): u_2<SendRedBagInfo> {
        // Type 2 is the value that SendRedBagInfo.isAllServiceRedBag() checks for.
        return api.sendRedBag(AuthModel.get().currentUid,
                AvRoomDataManager.get().roomId,
                2,
                amount)
                .e(RxHelper.handleCommon { fallbackSendAllService() })
    }

    /**
     * 发普通红包
     */
    fun sendNormalRedBag(amount: Long): u_2<SendRedBagInfo> {
        // Type 1 is the normal packet type.
        return api.sendRedBag(AuthModel.get().currentUid,
                AvRoomDataManager.get().roomId,
                1,
                amount)
                .e(RxHelper.handleCommon { fallbackSendNormal() })
    }

    /**
     * 发红包
     */
    fun sendRedBag(type: Int, amount: Long): u_2<SendRedBagInfo> {
        // Types 1 and 2 go through their own methods. Any other type is sent as is, with the same
        // form fields.
        return when (type) {
            1 -> {
                sendNormalRedBag(amount)
            }
            2 -> {
                sendAllServiceRedBag(amount)
            }
            else -> {
                api.sendRedBag(AuthModel.get().currentUid, AvRoomDataManager.get().roomId, type, amount)
                        .e(RxHelper.handleCommon { fallbackSendCustom() })
            }
        }
    }

    /**
     * All fields keep their defaults: redpacketId 0 and packetType 0, so isAllServiceRedBag()
     * returns false.
     */
    private fun fallbackGainRedBag() = SendRedBagInfo()

    private fun fallbackRedBagNum(): Int = 0

    /**
     * An empty list, never null.
     */
    private fun fallbackRedBagDetails(): List<RedBagDetailInfo> = mutableListOf()

    private fun fallbackSendAllService() = SendRedBagInfo()

    private fun fallbackSendNormal() = SendRedBagInfo()

    private fun fallbackSendCustom() = SendRedBagInfo()

    /**
     * Private, so these endpoints can only be reached through RedBagModel.
     */
    private interface RedBagApi {

        /**
         * 获取红包
         */
        @GET("redPacket/gain")
        fun gainRedBag(@Query("roomId") roomId: Long): u_2<ServiceResult<SendRedBagInfo>>

        /**
         * 获取库存红包数量
         */
        @GET("redPacket/redPacketNum")
        fun gainRedBagNum(@Query("roomId") roomId: Long): u_2<ServiceResult<Int>>

        // The only request here that sends no room or packet id.
        @GET("redPacket/homeRedpacketMsg")
        fun getHomeRedPacketMsg(): u_2<ServiceResult<RedBagAllServiceNotifyInfo>>

        /**
         * 获取红包详情
         */
        @GET("redPacket/record/detail")
        fun getRedBagDetail(@Query("redPacketId") redBagId: Long): u_2<ServiceResult<List<RedBagDetailInfo>>>

        /**
         * 抢红包
         */
        @POST("redPacket/open")
        @FormUrlEncoded
        fun openRedBag(@Field("uid") uid: Long,
                       @Field("roomId") roomId: Long,
                       @Field("redpacketId") redBagId: Long): u_2<ServiceResult<String>>

        /**
         * 发红包
         */
        @FormUrlEncoded
        @POST("redPacket/send")
        fun sendRedBag(@Field("uid") uid: Long,
                       @Field("roomId") roomId: Long,
                       @Field("packetType") type: Int,
                       @Field("amount") amount: Long): u_2<ServiceResult<SendRedBagInfo>>

    }

}
