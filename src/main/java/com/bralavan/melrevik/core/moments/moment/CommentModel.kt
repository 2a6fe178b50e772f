package com.bralavan.melrevik.core.moments.moment

import com.bralavan.melrevik.core.moments.bean.CommentResult
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.dratavan.xchat_android_core.audio.bean.CommentInfo
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.utils.net.RxHelper
import di.u_2
import network.ServiceFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 点评的
 */
object CommentModel:BaseModel() {

    /**
     * 获取动态
     */
    fun  getDynamicDetail(dynamicId: Long): u_2<MomentBean> {
        return api.fetchDynamicDetail(dynamicId).e(RxHelper.handleCommon { MomentBean() });
    }

    /**
     * 获取评论列表
     */
    fun getCommentList(dynamicId: Long, timestamp: Long?, page: Int, pageSize: Int, commentType: Int): u_2<CommentResult> {
        return api.fetchCommentList(AuthModel.get().currentUid, dynamicId, timestamp, page, pageSize, commentType)
                .e(RxHelper.handleCommon { CommentResult() })
    }

    /**
     * 获取回复列表
     */
    fun getReplyList(dynamicId: Long, commentId: Long, timestamp: Long?): u_2<CommentResult> {
        return api.fetchReplyList(AuthModel.get().currentUid, dynamicId, 20, commentId, timestamp)
                .e(RxHelper.handleCommon { CommentResult() })
    }

    /**
     * 删除评论
     */
    fun deleteComment(commentId: Long, dynamicId: Long): u_2<String> {
        return api.deleteComment(AuthModel.get().currentUid, commentId, dynamicId).e(RxHelper.handleStringData())
    }

    /**
     * 回复评论
     */
    fun replyComment(dynamicId: Long, commentId: Long, content: String): u_2<CommentInfo> {
        return api.replyComment(AuthModel.get().currentUid, dynamicId, commentId, content).e(RxHelper.handleCommon{ CommentInfo() })
    }

    /**
     * 点赞评论
     */
    fun likeComment(dynamicId: Long, commentId: Long, status: Int): u_2<String> {
        return api.likeComment(AuthModel.get().currentUid, dynamicId, commentId, status).e(RxHelper.handleStringData())
    }

    /**
     * 评论
     */
    fun publishComment(dynamicId: Long, content: String): u_2<CommentInfo> {
        return api.publishComment(AuthModel.get().currentUid, dynamicId, content).e(RxHelper.handleCommon { CommentInfo() })
    }

    private val api = ServiceFactory.create(CommentApi::class.java)

    private interface CommentApi {

        /**
         * 获取动态详情
         */
        @GET("dynamic/square/detail")
        fun fetchDynamicDetail(@Query("dynamicId") dynamicId: Long): u_2<ServiceResult<MomentBean>>

        /**
         * 获取评论列表
         */
        @GET("dynamic/comment/listV2")
        fun fetchCommentList(@Query("uid") uid: Long,
                             @Query("dynamicId") dynamicId: Long,
                             @Query("timestamp") timestamp: Long?,
                             @Query("page") page: Int,
                             @Query("pageSize") pageSize: Int,
                             @Query("commentType") commentType: Int): u_2<ServiceResult<CommentResult>>
        /**
         * 获取回复评论列表
         */
        @GET("dynamic/comment/reply/list")
        fun fetchReplyList(@Query("uid") uid: Long,
                           @Query("dynamicId") dynamicId: Long,
                           @Query("pageSize") pageSize: Int,
                           @Query("commentId") commentId: Long,
                           @Query("timestamp") timestamp: Long?): u_2<ServiceResult<CommentResult>>

        /**
         * 删除评论
         */
        @POST("dynamic/comment/delete")
        fun deleteComment(@Query("uid") uid: Long,
                          @Query("commentId") commentId: Long,
                          @Query("dynamicId") dynamicId: Long): u_2<ServiceResult<String>>

        /**
         * 点赞评论
         */
        @GET("dynamic/comment/like")
        fun likeComment(@Query("uid") uid: Long,
                        @Query("dynamicId") dynamicId: Long,
                        @Query("commentId") commentId: Long,
                        @Query("status") status: Int): u_2<ServiceResult<String>>

        /**
         * 回复评论
         */
        @POST("dynamic/comment/reply")
        fun replyComment(@Query("uid") uid: Long,
                         @Query("dynamicId") dynamicId: Long,
                         @Query("commentId") commentId: Long,
                         @Query("content") content: String): u_2<ServiceResult<CommentInfo>>

        /**
         * 发布动态评论
         */
        @POST("dynamic/comment/publish")
        fun publishComment(@Query("uid") uid: Long,
                           @Query("dynamicId") dynamicId: Long,
                           @Query("content") content: String): u_2<ServiceResult<CommentInfo>>
    }

}
