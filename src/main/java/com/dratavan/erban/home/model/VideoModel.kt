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
import di.u_2
import pk.c_2
import pk.e_2
import pk.f_2
import pk.o_2
import pk.t_2
import network.ServiceFactory

/**
 * Single shared entry point for the video endpoints. Each call unwraps ServiceResult, so callers
 * see only the payload type.
 */
object VideoModel : BaseModel() {

    /**
     * The default lazy is synchronized, so the service is built once even if threads race on first
     * use.
     */
    private val apiLazy: VideoApi by lazy { ServiceFactory.create(VideoApi::class.java) }

    fun getAnchorCollectVideos(uid: Long, page: Int, pagesize: Int): u_2<TotalList<Video>> {
        return getApi().getCollectList( uid,page, pagesize).e(RxHelper.handleCommon())
    }

    fun getAnchorVideoRank(page: Int, pagesize: Int): u_2<TotalList<AllPlayerInfo.PlayerInfo>> {
        return getApi().getAnchorRank(page, pagesize).e(RxHelper.handleCommon())
    }

    fun getAnchorVideos(uid: Long, page: Int, pagesize: Int): u_2<TotalList<Video>> {
        return getApi().getVideoList(uid,page, pagesize).e(RxHelper.handleCommon())
    }

    fun changeVideo(tagId: Int): u_2<List<Video>> {
        return getApi().changeVideo(tagId).e(RxHelper.handleCommon())
    }

    fun collectVideo(uid: Long, opusId: Int, operate: Boolean): u_2<String> {
        // true is sent as 1 and false as 0.
        return getApi().collectVideo(uid, opusId, if (operate) 1 else 0)
            .e(RxHelper.handleStringData())
    }

    fun addOpusVideoCollectBatch(opusIds:String): u_2<String> {
        // The uid is always the signed-in user, and the ids go as one string.
        return getApi().addOpusVideoCollectBatch(AuthModel.get().currentUid, opusIds).e(RxHelper.handleStringData())
    }

    fun getOpusVideoList(tagId:Int,page: Int, pagesize: Int, sort: Int): u_2<CategoryTagInfo> {
        // The uid comes from the signed-in user, not from the caller.
        return getApi().getOpusVideoList(AuthModel.get().currentUid, tagId, page, pagesize, sort).e(RxHelper.handleCommon()
        )}

    fun getOpusVideoPlayList(page: Int, pagesize: Int): u_2<List<Video>> {
        // Returns a plain list with no paging totals.
        return getApi().getPlayList(page, pagesize).e(RxHelper.handleCommon())}

    fun getVideoList(): u_2<HomeVideo> {
        return getApi().getCategoryVideoList().e(RxHelper.handleCommon())
    }

    fun getVideoMore(tagId: Int, page: Int, pagesize: Int): u_2<TotalList<Video>> {
        return getApi().getVideoMore(tagId, page, pagesize).e(RxHelper.handleCommon())
    }

    fun getVideoRank(rankType: String, page: Int, pagesize: Int): u_2<TotalList<Video>> {
        return getApi().getVideoRank(rankType, page, pagesize).e(RxHelper.handleCommon())
    }

    private fun getApi(): VideoApi {
        return apiLazy
    }

    /**
     * Query keys differ per endpoint. videoList and collectList use "pageNo", play/list uses
     * "size", and the rest use "page" and "pageSize". Renaming a key changes the request.
     */
    interface VideoApi {
        @f_2("opusVideo/videoList")
        fun getVideoList(
            @t_2("uid") uid: Long,
            @t_2("pageNo") page: Int,
            @t_2("pageSize") pageSize: Int
        ): u_2<ServiceResult<TotalList<Video>>>

        @f_2("opusVideo/collectList")
        fun getCollectList(
            @t_2("uid") uid: Long,
            @t_2("pageNo") page: Int,
            @t_2("pageSize") pageSize: Int
        ): u_2<ServiceResult<TotalList<Video>>>


        @f_2("opusVideo/anchor/rank")
        fun getAnchorRank(
            @t_2("page") page: Int,
            @t_2("pageSize") pageSize: Int
        ): u_2<ServiceResult<TotalList<AllPlayerInfo.PlayerInfo>>>

        @f_2("opusVideo/category/videoList")
        fun getCategoryVideoList(
        ): u_2<ServiceResult<HomeVideo>>

        @f_2("opusVideo/listbytag")
        fun getOpusVideoList(
            @t_2("uid") uid: Long,
            @t_2("tagId") tagId: Int,
            @t_2("page") page: Int,
            @t_2("pageSize") pageSize: Int,
            @t_2("sort") sort: Int
        ): u_2<ServiceResult<CategoryTagInfo>>

        /**
         * Unlike the other calls, this one sends its values with c_2 under e_2.
         */
        @e_2
        @o_2("opusVideo/collect")
        fun collectVideo(
            @c_2("uid") uid: Long,
            @c_2("opusId") opusId: Int,
            @c_2("operate") operate: Int
        ): u_2<ServiceResult<String>>

        @o_2("opusVideo/collect/batchV2")
        fun addOpusVideoCollectBatch(
            @t_2("uid") uid: Long,
            @t_2("opusIds") opusIds: String
        ): u_2<ServiceResult<String>>

        @f_2("opusVideo/play/list")
        fun getPlayList(
            @t_2("page") page: Int,
            @t_2("size") pagesize: Int
        ): u_2<ServiceResult<List<Video>>>

        @f_2("opusVideo/change/video")
        fun changeVideo(@t_2("tagId") tagId: Int): u_2<ServiceResult<List<Video>>>

        @f_2("opusVideo/video/page")
        fun getVideoMore(
            @t_2("tagId") tagId: Int,
            @t_2("page") page: Int,
            @t_2("pageSize") pageSize: Int
        ): u_2<ServiceResult<TotalList<Video>>>

        @f_2("opusVideo/rank")
        fun getVideoRank(
            @t_2("rankType") rankType: String,
            @t_2("page") page: Int,
            @t_2("pageSize") pageSize: Int
        ): u_2<ServiceResult<TotalList<Video>>>
    }

}
