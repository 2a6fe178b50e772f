/*
 * Gives the app one shared entry point to the video endpoints. Each public method calls one
 * VideoApi method and composes it through RxHelper, so callers get the payload type rather than
 * the ServiceResult wrapper the interface declares. The VideoApi proxy is built through
 * ServiceFactory on first use and reused by every later call. Some methods take the user id as an
 * argument, while others read the signed-in user from AuthModel at call time, so those need a user
 * already signed in. As with Retrofit's RxJava Singles, a request goes out only when the returned
 * Single is subscribed.
 */
package com.dratavan.erban.home.model

import com.dratavan.xchat_android_core.audio.bean.AllPlayerInfo
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.home.bean.CategoryTagInfo
import com.dratavan.xchat_android_core.home.bean.HomeVideo
import com.dratavan.xchat_android_core.home.bean.TotalList
import com.dratavan.xchat_android_core.home.bean.Video
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import network.ServiceFactory

object VideoModel : BaseModel() {

    /** The callers that reach the model as `VideoModel.instance`. */
    @JvmField
    val instance = this

    /**
     * The default lazy mode is synchronized, so concurrent first calls still create only one
     * proxy.
     */
    private val apiLazy: VideoApi by lazy { ServiceFactory.create(VideoApi::class.java) }

    /**
     * This call sends its paging values as pageNo and pageSize.
     */
    fun getAnchorCollectVideos(uid: Long, page: Int, pagesize: Int): Single<TotalList<Video>> {
        return getApi().getCollectList( uid,page, pagesize).compose(RxHelper.handleCommon())
    }

    /**
     * Unlike the uid-based lists, this endpoint names its page parameter page, not pageNo.
     */
    fun getAnchorVideoRank(page: Int, pagesize: Int): Single<TotalList<AllPlayerInfo.PlayerInfo>> {
        return getApi().getAnchorRank(page, pagesize).compose(RxHelper.handleCommon())
    }

    /**
     * This calls the interface's getVideoList (a user's videos), not this object's getVideoList,
     * which fetches the category list.
     */
    fun getAnchorVideos(uid: Long, page: Int, pagesize: Int): Single<TotalList<Video>> {
        return getApi().getVideoList(uid,page, pagesize).compose(RxHelper.handleCommon())
    }

    fun changeVideo(tagId: Int): Single<MutableList<Video>> {
        return getApi().changeVideo(tagId).compose(RxHelper.handleCommon())
    }

    /**
     * The Boolean becomes the numeric operate field, so true sends 1 and false sends 0.
     */
    fun collectVideo(uid: Long, opusId: Int, operate: Boolean): Single<String> {
        return getApi().collectVideo(uid, opusId, if (operate) 1 else 0)
            .compose(RxHelper.handleStringData())
    }

    /**
     * opusIds is sent unchanged as a single query value, with the uid read from AuthModel when the
     * method is called.
     */
    fun addOpusVideoCollectBatch(opusIds:String): Single<String> {
        return getApi().addOpusVideoCollectBatch(AuthModel.get().currentUid, opusIds).compose(RxHelper.handleStringData())
    }

    /**
     * The uid comes from AuthModel, and tagId and sort are passed through unchanged.
     */
    fun getOpusVideoList(tagId:Int,page: Int, pagesize: Int, sort: Int): Single<CategoryTagInfo> {
        return getApi().getOpusVideoList(AuthModel.get().currentUid, tagId, page, pagesize, sort).compose(RxHelper.handleCommon()
        )}

    /**
     * No uid is sent, and the page size goes out under the name size.
     */
    fun getOpusVideoPlayList(page: Int, pagesize: Int): Single<List<Video>> {
        return getApi().getPlayList(page, pagesize).compose(RxHelper.handleCommon())}

    /** Clears the videos the signed-in user played (the history screen's videos page). */
    fun clearOpusVideoPlayList(): Single<String> {
        // The result goes through handleStringData, like the other calls whose payload is a
        // String.
        return getApi().clearPlayList(AuthModel.get().currentUid).compose(RxHelper.handleStringData())
    }

    fun getVideoList(): Single<HomeVideo> {
        return getApi().getCategoryVideoList().compose(RxHelper.handleCommon())
    }

    /**
     * Paged by tag, sending page and pageSize.
     */
    fun getVideoMore(tagId: Int, page: Int, pagesize: Int): Single<TotalList<Video>> {
        return getApi().getVideoMore(tagId, page, pagesize).compose(RxHelper.handleCommon())
    }

    /**
     * rankType is sent as given.
     */
    fun getVideoRank(rankType: String, page: Int, pagesize: Int): Single<TotalList<Video>> {
        return getApi().getVideoRank(rankType, page, pagesize).compose(RxHelper.handleCommon())
    }

    private fun getApi(): VideoApi {
        return apiLazy
    }

    /**
     * Parameter names differ between endpoints (pageNo, page, pageSize, size), so each method has
     * to keep the exact names its endpoint expects.
     */
    interface VideoApi {
        @GET("opusVideo/videoList")
        fun getVideoList(
            @Query("uid") uid: Long,
            @Query("pageNo") page: Int,
            @Query("pageSize") pageSize: Int
        ): Single<ServiceResult<TotalList<Video>>>

        @GET("opusVideo/collectList")
        fun getCollectList(
            @Query("uid") uid: Long,
            @Query("pageNo") page: Int,
            @Query("pageSize") pageSize: Int
        ): Single<ServiceResult<TotalList<Video>>>


        @GET("opusVideo/anchor/rank")
        fun getAnchorRank(
            @Query("page") page: Int,
            @Query("pageSize") pageSize: Int
        ): Single<ServiceResult<TotalList<AllPlayerInfo.PlayerInfo>>>

        @GET("opusVideo/category/videoList")
        fun getCategoryVideoList(
        ): Single<ServiceResult<HomeVideo>>

        @GET("opusVideo/listbytag")
        fun getOpusVideoList(
            @Query("uid") uid: Long,
            @Query("tagId") tagId: Int,
            @Query("page") page: Int,
            @Query("pageSize") pageSize: Int,
            @Query("sort") sort: Int
        ): Single<ServiceResult<CategoryTagInfo>>

        /**
         * Unlike the other calls, this one sends its values with @Field under @FormUrlEncoded.
         */
        @FormUrlEncoded
        @POST("opusVideo/collect")
        fun collectVideo(
            @Field("uid") uid: Long,
            @Field("opusId") opusId: Int,
            @Field("operate") operate: Int
        ): Single<ServiceResult<String>>

        @POST("opusVideo/collect/batchV2")
        fun addOpusVideoCollectBatch(
            @Query("uid") uid: Long,
            @Query("opusIds") opusIds: String
        ): Single<ServiceResult<String>>

        @GET("opusVideo/play/list")
        fun getPlayList(
            @Query("page") page: Int,
            @Query("size") pagesize: Int
        ): Single<ServiceResult<List<Video>>>

        /**
         * As with the batch collect call, the uid goes in the query string of a POST.
         */
        @POST("opusVideo/play/clear")
        fun clearPlayList(@Query("uid") uid: Long): Single<ServiceResult<String>>

        @GET("opusVideo/change/video")
        fun changeVideo(@Query("tagId") tagId: Int): Single<ServiceResult<MutableList<Video>>>

        @GET("opusVideo/video/page")
        fun getVideoMore(
            @Query("tagId") tagId: Int,
            @Query("page") page: Int,
            @Query("pageSize") pageSize: Int
        ): Single<ServiceResult<TotalList<Video>>>

        @GET("opusVideo/rank")
        fun getVideoRank(
            @Query("rankType") rankType: String,
            @Query("page") page: Int,
            @Query("pageSize") pageSize: Int
        ): Single<ServiceResult<TotalList<Video>>>
    }

}
