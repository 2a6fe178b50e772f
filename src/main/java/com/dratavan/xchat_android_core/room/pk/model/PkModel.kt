/*
 * Sends PK requests to the server and keeps the current PK state in one process-wide singleton.
 * Each public call goes through the private Retrofit interface, is composed with an RxHelper
 * transformer and returns a Single, so nothing is sent until it is subscribed. Successful invites,
 * matches and data fetches write into the shared pkInviteRecordInfo and pkDataInfo in doOnSuccess,
 * before the subscriber gets the value. clear drops those two fields, while pkMode and pkTime stay
 * until they are set again.
 */
package com.dratavan.xchat_android_core.room.pk.model

import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.room.pk.bean.PkBoxOpenInfo
import com.dratavan.xchat_android_core.room.pk.bean.PkDataInfo
import com.dratavan.xchat_android_core.room.pk.bean.PkInviteHistory
import com.dratavan.xchat_android_core.room.pk.bean.PkInviteRecordInfo
import com.dratavan.xchat_android_core.room.pk.bean.PkRankResponseInfo
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import network.ServiceFactory

object PkModel : BaseModel(), IPkModel {

    /**
     * Built once, when the object is first used, and shared by every request below.
     */
    private val api: Api = ServiceFactory.create(Api::class.java)

    /**
     * Assigning null skips the carry-over and just clears the field. Otherwise a non-blank old
     * leftDownMsg is written into the incoming object itself: an old "abc" and a new "" leave the
     * new object holding "abc". A blank old value never overwrites the new one.
     */
    var pkDataInfo: PkDataInfo? = null
        set(value) {
            // 新数据的 leftDownMsg 为空时沿用旧值
            field?.apply {
                if (!leftDownMsg.isNullOrBlank()) {
                    if (value?.leftDownMsg.isNullOrBlank()) {
                        value?.leftDownMsg = leftDownMsg
                    }
                }
            }

            field = value
        }

    /**
     * Set by sendPkInvite and matchPk on success, or directly through the setter; reset by clear.
     */
    private var pkInviteRecordInfo: PkInviteRecordInfo? = null
    fun getPkInviteRecordInfo() = pkInviteRecordInfo
    fun setPkInviteRecordInfo(pkInviteRecordInfo: PkInviteRecordInfo?) {
        this.pkInviteRecordInfo = pkInviteRecordInfo
    }

    /**
     * Only setPkMode changes this; neither the request methods nor clear touch it.
     */
    private var pkMode: Int = PkModel.type_invite //默认为邀请模式
    fun getPkMode() = pkMode
    fun setPkMode(pkMode: Int) {
        this.pkMode = pkMode
    }

    /**
     * No request here reads this value, and clear does not reset it.
     */
    private var pkTime: Int = 0
    fun getPkTime() = pkTime
    fun setPkTime(pkTime: Int) {
        this.pkTime = pkTime
    }

    /**
     * Resets the two server-derived fields; pkDataInfo goes through its setter, so no leftDownMsg
     * is carried over.
     */
    fun clear() {
        pkDataInfo = null
        pkInviteRecordInfo = null
    }

    //-------------------------------------------------------------------------------------------------------------------------------------------
    //-----                                                                        public                                                     -----
    //-------------------------------------------------------------------------------------------------------------------------------------------

    override fun acceptOrRejectPkInvite(inviteRecordId: Long, accept: Boolean): Single<String> =
            api.acceptOrRejectPkInvite(inviteRecordId, if (accept) 1 else 2).compose(RxHelper.handleStringData())

    /**
     * Match cancellation uses the same cancel endpoint as an invite, with type 2 where
     * cancelPkInvite sends 1. acceptOrRejectPkInvite above maps true to acceptStatus 1 and false
     * to 2.
     */
    override fun cancelMatchPk(inviteRecordId: Long): Single<String> =
            api.cancelPkInvite(inviteRecordId, 2).compose(RxHelper.handleStringData())

    override fun cancelPkInvite(inviteRecordId: Long): Single<String> =
            api.cancelPkInvite(inviteRecordId, 1).compose(RxHelper.handleStringData())

    /**
     * Passing null for the erbanNo key makes Retrofit leave that query parameter out, which is the
     * only difference from searchPkInviteRoomList.
     */
    override fun getPkInviteRoomList(roomId: Long, page: Int, pageSize: Int): Single<PkInviteHistory> =
            api.getPkInviteList(roomId, page, pageSize, null).compose(RxHelper.handleCommon { PkInviteHistory() })

    /**
     * Sends beInviteRoomId 0 and type 2 to the same endpoint an invite uses; the stored record
     * keeps whatever room IDs the response held.
     */
    override fun matchPk(inviteRoomId: Long, pkTime: Int): Single<PkInviteRecordInfo> =
            api.sendPkInvite(inviteRoomId, 0, pkTime, 2).compose(RxHelper.handleCommon { PkInviteRecordInfo() })
                    .doOnSuccess { this.pkInviteRecordInfo = it }

    /**
     * A null boxId, which the interface default yields when no PK data is stored, is sent as 0.
     */
    override fun openBox(roomId: Long, boxId: Long?): Single<PkBoxOpenInfo> =
            api.openSecretPackage(roomId, boxId ?: 0).compose(RxHelper.handleCommon { PkBoxOpenInfo() })

    /**
     * Page size is fixed at 20; type takes the TYPE_PK_RANK_* values declared at the bottom.
     */
    override fun pkRankList(type: Int, roomId: Long, page: Int): Single<PkRankResponseInfo> {
        return api.pkRankList(type, roomId, page, 20).compose(RxHelper.handleCommon { PkRankResponseInfo() })
    }

    /**
     * The search key is sent as the erbanNo query parameter.
     */
    override fun searchPkInviteRoomList(roomId: Long, page: Int, pageSize: Int, key: String): Single<PkInviteHistory> =
            api.getPkInviteList(roomId, page, pageSize, key).compose(RxHelper.handleCommon { PkInviteHistory() })

    /**
     * On success the returned record becomes the shared one, and its room IDs are then overwritten
     * with the arguments, so getPkInviteRecordInfo reports the rooms passed here.
     */
    override fun sendPkInvite(inviteRoomId: Long, beInviteRoomId: Long, pkTime: Int): Single<PkInviteRecordInfo> =
            api.sendPkInvite(inviteRoomId, beInviteRoomId, pkTime, 1).compose(RxHelper.handleCommon { PkInviteRecordInfo() })
                    .doOnSuccess {
                        this.pkInviteRecordInfo = it
                        this.pkInviteRecordInfo?.inviteRoomId = inviteRoomId
                        this.pkInviteRecordInfo?.beInviteRoomId = beInviteRoomId
                    }

    /**
     * Stores the result through the pkDataInfo setter, so a response with a blank leftDownMsg
     * keeps the previous text; the Single still emits that same mutated object.
     */
    override fun getPkDataInfo(roomId: Long): Single<PkDataInfo> =
            api.getPkDataInfo(roomId).compose(RxHelper.handleCommon { PkDataInfo() }).doOnSuccess { this.pkDataInfo = it }

    //-------------------------------------------------------------------------------------------------------------------------------------------
    //-----                                                                        API                                                        -----
    //-------------------------------------------------------------------------------------------------------------------------------------------

    private interface Api {

        @GET("pkInvite/list/v2")
        fun getPkInviteList(
                @Query("roomId") roomId: Long,
                @Query("page") page: Int,
                @Query("pageSize") pageSize: Int,
                @Query("erbanNo") key: String?
        ): Single<ServiceResult<PkInviteHistory>>

        /**
         * A type of 1 marks an invite and 2 a match; beInviteRoomId is 0 for a match.
         */
        @FormUrlEncoded
        @POST("pkInvite/send")
        fun sendPkInvite(
                @Field("inviteRoomId") inviteRoomId: Long,
                @Field("beInviteRoomId") beInviteRoomId: Long,
                @Field("pkTime") pkTime: Int,
                @Field("type") type: Int
        ): Single<ServiceResult<PkInviteRecordInfo>>

        /**
         * acceptStatus is 1 to accept and 2 to reject.
         */
        @FormUrlEncoded
        @POST("pkInvite/begin")
        fun acceptOrRejectPkInvite(
                @Field("inviteRecordId") inviteRecordId: Long,
                @Field("acceptStatus") acceptStatus: Int
        ): Single<ServiceResult<String>>

        /**
         * type follows the send type: 1 cancels an invite, 2 cancels a match.
         */
        @FormUrlEncoded
        @POST("pkInvite/cancel")
        fun cancelPkInvite(
                @Field("inviteRecordId") inviteRecordId: Long,
                @Field("type") type: Int
        ): Single<ServiceResult<String>>

        @GET("pk/popup")
        fun getPkDataInfo(
                @Query("roomId") roomId: Long
        ): Single<ServiceResult<PkDataInfo>>

        @FormUrlEncoded
        @POST("pk/openBox")
        fun openSecretPackage(
                @Field("roomId") roomId: Long,
                @Field("boxId") boxId: Long
        ): Single<ServiceResult<PkBoxOpenInfo>>

        @GET("pkList")
        fun pkRankList(
                @Query("type") type: Int,
                @Query("roomId") roomId: Long,
                @Query("page") page: Int,
                @Query("pageSize") pageSize: Int
        ): Single<ServiceResult<PkRankResponseInfo>>
    }

    //-------------------------------------------------------------------------------------------------------------------------------------------
    //-----                                                                       other                                                       -----
    //-------------------------------------------------------------------------------------------------------------------------------------------

    const val KEY_PK_PROMPT_STATUS = "key_pk_prompt_status"

    /**
     * These are the same numbers the request methods send in the type field, although those
     * methods write them as literals rather than using these constants.
     */
    const val type_invite = 1 //pk邀请模式
    const val type_match = 2 //pk匹配模式

    const val TYPE_PK_RANK_TODAY = 1
    const val TYPE_PK_RANK_THIS_WEEK = 2
    const val TYPE_PK_RANK_LAST_WEEK = 3


}
