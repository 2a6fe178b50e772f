/*
 * Wraps the red packet HTTP endpoints in RxJava Singles for the current room and user. Each public
 * method reads the room id from AvRoomDataManager, and for open and send also the uid from
 * AuthModel. It then calls the annotated interface that ServiceFactory creates when the object
 * initialises and composes the result through RxHelper. Most calls give handleCommon a lambda that
 * yields an empty value of the expected type. openRedBag uses handleNullData instead, and
 * sendRedBag dispatches by packet type.
 */
package com.bralavan.melrevik.core.red_bag.model

import com.bralavan.melrevik.core.red_bag.bean.RedBagAllServiceNotifyInfo
import com.bralavan.melrevik.core.red_bag.bean.RedBagDetailInfo
import com.bralavan.melrevik.core.red_bag.bean.SendRedBagInfo
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.core.Single
import network.ServiceFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object RedBagModel : BaseModel() {

    /** Callers reach the model as `instance` (Java: a static field). */
    @JvmField
    val instance = this

    /**
     * Created once with the object; every request in this model goes through this single instance.
     */
    private val api: RedBagApi = ServiceFactory.create(RedBagApi::class.java)

    /**
     * 获取红包
     */
    fun gainRedBag(): Single<SendRedBagInfo> {
        // The room id is read when gainRedBag is called, not when the Single is subscribed, so a
        // Single built before switching rooms still targets the old room.
        return api.gainRedBag(AvRoomDataManager.get().roomId)
            .compose(RxHelper.handleCommon { fallbackGainRedBag() })
    }

    /**
     * 获取库存红包数量
     */
    fun gainRedBagNum(): Single<Int> {
        return api.gainRedBagNum(AvRoomDataManager.get().roomId)
            .compose(RxHelper.handleCommon { fallbackRedBagNum() })
    }

    /**
     * 推送消息
     */
    fun getHomeRedBagMsg(): Single<RedBagAllServiceNotifyInfo> {
        return api.getHomeRedPacketMsg().compose(RxHelper.handleCommon())
    }

    /**
     * 获取红包详情
     */
    fun getRedBagDetail(redBagId: Long): Single<List<RedBagDetailInfo>> {
        // The lambda yields an empty mutable list, matching the list type of this response.
        return api.getRedBagDetail(redBagId)
                .compose(RxHelper.handleCommon { fallbackRedBagDetails() })
    }

    /**
     * 打开红包
     */
    fun openRedBag(redBagId: Long): Single<String> {
        // Sends the current uid and room id with the packet id; unlike the other calls it uses
        // handleNullData and gives no default-value lambda.
        return api.openRedBag(AuthModel.get().currentUid, AvRoomDataManager.get().roomId, redBagId).compose(RxHelper.handleNullData())
    }

    /**
     * 发全麦红包
     */
    fun sendAllServiceRedBag(amount: Long): Single<SendRedBagInfo> {
        // Posts packetType 2; the request is built the same way as in sendNormalRedBag, and only
        // the packetType field differs.
        return api.sendRedBag(AuthModel.get().currentUid,
                AvRoomDataManager.get().roomId,
                2,
                amount)
                .compose(RxHelper.handleCommon { fallbackSendAllService() })
    }

    /**
     * 发普通红包
     */
    fun sendNormalRedBag(amount: Long): Single<SendRedBagInfo> {
        return api.sendRedBag(AuthModel.get().currentUid,
                AvRoomDataManager.get().roomId,
                1,
                amount)
                .compose(RxHelper.handleCommon { fallbackSendNormal() })
    }

    /**
     * 发红包
     */
    fun sendRedBag(type: Int, amount: Long): Single<SendRedBagInfo> {
        // Types 1 and 2 delegate to the dedicated senders; any other value is posted unchanged,
        // e.g. sendRedBag(3, 500) sends packetType=3 and amount=500 for the current room.
        return when (type) {
            1 -> {
                sendNormalRedBag(amount)
            }
            2 -> {
                sendAllServiceRedBag(amount)
            }
            else -> {
                api.sendRedBag(AuthModel.get().currentUid, AvRoomDataManager.get().roomId, type, amount)
                        .compose(RxHelper.handleCommon { fallbackSendCustom() })
            }
        }
    }

    /**
     * Default values handed to handleCommon: a SendRedBagInfo with every number 0 and every string
     * empty, a count of 0, and an empty list.
     */
    private fun fallbackGainRedBag() = SendRedBagInfo()

    private fun fallbackRedBagNum(): Int = 0

    private fun fallbackRedBagDetails(): List<RedBagDetailInfo> = mutableListOf()

    private fun fallbackSendAllService() = SendRedBagInfo()

    private fun fallbackSendNormal() = SendRedBagInfo()

    private fun fallbackSendCustom() = SendRedBagInfo()

    private interface RedBagApi {

        /**
         * 获取红包
         */
        @GET("redPacket/gain")
        fun gainRedBag(@Query("roomId") roomId: Long): Single<ServiceResult<SendRedBagInfo>>

        /**
         * 获取库存红包数量
         */
        @GET("redPacket/redPacketNum")
        fun gainRedBagNum(@Query("roomId") roomId: Long): Single<ServiceResult<Int>>

        @GET("redPacket/homeRedpacketMsg")
        fun getHomeRedPacketMsg(): Single<ServiceResult<RedBagAllServiceNotifyInfo>>

        /**
         * 获取红包详情
         */
        @GET("redPacket/record/detail")
        fun getRedBagDetail(@Query("redPacketId") redBagId: Long): Single<ServiceResult<List<RedBagDetailInfo>>>

        /**
         * 抢红包
         */
        @POST("redPacket/open")
        @FormUrlEncoded
        fun openRedBag(@Field("uid") uid: Long,
                       @Field("roomId") roomId: Long,
                       @Field("redpacketId") redBagId: Long): Single<ServiceResult<String>>

        /**
         * 发红包
         */
        @FormUrlEncoded
        @POST("redPacket/send")
        fun sendRedBag(@Field("uid") uid: Long,
                       @Field("roomId") roomId: Long,
                       @Field("packetType") type: Int,
                       @Field("amount") amount: Long): Single<ServiceResult<SendRedBagInfo>>

    }

}
