/*
 * Singleton that fetches moment feeds and sends moment actions: the follower, newest and
 * recommended feeds, delete, like, show-status change, the confession list and the unread count.
 * It also keeps plain caller-set state (source tag, current type, unread count and avatar) next to
 * the requests. The two page-numbered feeds get a bare list from the server and wrap it in a
 * MomentListResult, so all three feed methods return the same type. The follower feed instead
 * pages by a dynamicId cursor and already receives a MomentListResult. A successful like is
 * announced on the default EventBus.
 */
package com.bralavan.melrevik.core.moments.moment

import com.google.gson.JsonElement
import com.bralavan.melrevik.core.moments.bean.ConfessionListResult
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.core.moments.bean.MomentListResult
import com.bralavan.melrevik.core.moments.bean.UnReadCountInfo
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.core.Single
import event.MomentLikeEvent
import network.ServiceFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 时光数据
 *
 */
object MomentModel:BaseModel() {

    /** Callers reach the model as `instance` (Java: a static field). */
    @JvmField
    val instance = this

    private var sourceTag: String = ""

    /** The moments not yet seen and the avatar of the newest one's author, as the server last pushed them. */
    var unreadCount: Int = 0
    var unreadAvatar: String? = null

    /**
     * 设置来源
     */
    fun setSourceTag(sourceTag: String) {
        this.sourceTag = sourceTag
    }

    /**
     * 当前类型
     */
    private var currentType = 0

    fun setCurrentType(type: Int) {
        this.currentType = type
    }

    fun getCurrentType() = currentType

    /**
     * 获取关注用户的时光
     */
    fun getFollowerMoments(dynamicId: String?): Single<MomentListResult> {
        // dynamicId works as a cursor and may be null: Retrofit leaves a null @Query out, so the
        // first request sends only pageSize=20. The server reply is already a MomentListResult, so
        // nothing is rewrapped.
        return api.fetchFollowerDynamics(dynamicId, 20).compose(RxHelper.handleCommon { MomentListResult() })
    }

    /**
     * 获取热门时光
     */
    fun  getHotMoments(page: Int): Single<MomentListResult> {
        // This calls the newest-dynamics endpoint. For page 2 the request is page=2&pageSize=20.
        // The list it returns, with an empty ArrayList supplied as handleCommon's default, becomes
        // dynamicList of a new MomentListResult, and that result's other fields keep their
        // defaults.
        return api.fetchNewestDynamics(page, 20).compose(RxHelper.handleCommon { ArrayList<MomentBean>() })
                .flatMap {
                    val data = MomentListResult()
                    data.dynamicList = it
                    Single.just(data)
                }
    }

    /**
     * 推荐时光
     */
    fun getRecommendMoments(page: Int): Single<MomentListResult> {
        // Same wrapping as getHotMoments, but against the recommend endpoint, with the same fixed
        // page size of 20.
        return api.fetchRecommendDynamics(page, 20).compose(RxHelper.handleCommon { ArrayList<MomentBean>() })
                .flatMap {
                    val data = MomentListResult()
                    data.dynamicList = it
                    Single.just(data)
                }
    }

    /**
     * 删除时光
     */
    fun deleteMoment(momentId: Long): Single<String> {
        // The response data is typed only as JsonElement and is passed to
        // RxHelper.handleIgnoreData, which supplies the Single<String>.
        return api.deleteDynamic(AuthModel.get().currentUid, momentId)
                .compose(RxHelper.handleIgnoreData())
    }

    /**
     * 点赞
     */
    fun likeMoment(momentId: Long, likedUid: Long, like: Boolean, event: Int): Single<String> {
        // like maps to status 1 and unlike to 0, so an unlike sends status=0. doAfterSuccess posts
        // MomentLikeEvent(momentId, like) only after the request succeeds, and a failed request
        // posts nothing.
        return api.likeDynamic(AuthModel.get().currentUid, momentId, likedUid, if (like) 1 else 0)
                .compose(RxHelper.handleIgnoreData())
                .doAfterSuccess { org.greenrobot.eventbus.EventBus.getDefault().post(MomentLikeEvent(momentId, like)) }
    }

    /**
     * 改变发布状态
     */
    fun  changeShowStatus(momentId: Long, showStatus: Int): Single<String> {
        // No uid is attached here; the request carries only the moment id and the new status
        // value.
        return api.changeShowStatus(momentId, showStatus).compose(RxHelper.handleStringData())
    }


    /**
     *表白墙
     */
    fun loadConfessionList(timestamp: Long, pageSize: Int, reqType: Int): Single<ConfessionListResult> {
        // Unlike the other calls, handleCommon gets no default-value lambda here.
        return api.fetchConfessionList(timestamp, pageSize, reqType)
                .compose(RxHelper.handleCommon())
    }

    /**
     * The uid comes from the caller instead of AuthModel. It is sent as a form field, since this
     * is the only form-encoded request in the model.
     */
    fun getUnreadCount(uid: Long):Single<UnReadCountInfo>{
        return api.fetchUnreadCount(uid).compose(RxHelper.handleCommon { UnReadCountInfo() })
    }

    /**
     * Created once during object initialisation and shared by every request in this model.
     */
    private val api = ServiceFactory.create(MomentApi::class.java)

    private interface MomentApi {

        /**
         * 获取推荐的动态
         */
        @GET("dynamic/v3/recommendDynamics")
        fun fetchRecommendDynamics(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Single<ServiceResult<MutableList<MomentBean>>>

        /**
         * 获取最新的动态
         */
        @GET("dynamic/v3/newestDynamics")
        fun fetchNewestDynamics(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Single<ServiceResult<MutableList<MomentBean>>>

        /**
         * 关注的人的动态
         */
        @GET("dynamic/v3/followerDynamics")
        fun fetchFollowerDynamics(@Query("dynamicId") dynamicId: String?, @Query("pageSize") pageSize: Int): Single<ServiceResult<MomentListResult>>

        /**
         * 删除动态
         */
        @POST("dynamic/delete")
        fun deleteDynamic(@Query("uid") uid: Long, @Query("dynamicId") dynamicId: Long): Single<ServiceResult<JsonElement>>

        /**
         * 点赞
         */
        @POST("dynamic/like")
        fun likeDynamic(@Query("uid") uid: Long,
                        @Query("dynamicId") dynamicId: Long,
                        @Query("likedUid") likedUid: Long,
                        @Query("status") status: Int): Single<ServiceResult<JsonElement>>

        /**
         * 改变动态状态
         */
        @GET("dynamic/square/changeShowStatus")
        fun changeShowStatus(@Query("dynamicId") dynamicId: Long,
                             @Query("showStatus") showStatus: Int): Single<ServiceResult<String>>

        /**
         *表白墙
         */
        @GET("dynamic/v3/confession/list")
        fun fetchConfessionList(@Query("timestamp") timestamp: Long,
                                @Query("pageSize") pageSize: Int,
                                @Query("reqType") reqType: Int): Single<ServiceResult<ConfessionListResult>>

        /**
         * 未读
         */
        @POST("follow/dynamic/unreadCount")
        @FormUrlEncoded
        fun fetchUnreadCount(@Field("uid") uid: Long): Single<ServiceResult<UnReadCountInfo>>
    }
}
