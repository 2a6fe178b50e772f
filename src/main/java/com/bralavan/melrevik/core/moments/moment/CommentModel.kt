/*
 * Singleton that sends the comment requests for one dynamic: fetch its detail, list comments and
 * replies, delete, reply, like and publish. Each public method forwards its arguments to the
 * matching CommentApi call and composes the resulting Single with an RxHelper transformer. Typed
 * results use handleCommon with a lambda that builds an empty bean, and delete and like use
 * handleStringData. Every call except getDynamicDetail adds the signed-in user's uid, read from
 * AuthModel at call time, so it reflects whoever is logged in when the request is built.
 */
package com.bralavan.melrevik.core.moments.moment

import com.bralavan.melrevik.core.moments.bean.CommentResult
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.dratavan.xchat_android_core.audio.bean.CommentInfo
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.core.Single
import network.ServiceFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 点评的
 */
object CommentModel:BaseModel() {

    /** Callers reach the model as `instance` (Java: a static field). */
    @JvmField
    val instance = this

    /**
     * 获取动态
     */
    fun  getDynamicDetail(dynamicId: Long): Single<MomentBean> {
        // Only the dynamic id is sent here, with no uid; the lambda given to handleCommon builds
        // an empty MomentBean.
        return api.fetchDynamicDetail(dynamicId).compose(RxHelper.handleCommon { MomentBean() });
    }

    /**
     * 获取评论列表
     */
    fun getCommentList(dynamicId: Long, timestamp: Long?, page: Int, pageSize: Int, commentType: Int): Single<CommentResult> {
        // Arguments are passed straight through in the interface's order. A null timestamp is left
        // out of the query string, since Retrofit skips null @Query values, so a first page can be
        // asked for without a cursor.
        return api.fetchCommentList(AuthModel.get().currentUid, dynamicId, timestamp, page, pageSize, commentType)
                .compose(RxHelper.handleCommon { CommentResult() })
    }

    /**
     * 获取回复列表
     */
    fun getReplyList(dynamicId: Long, commentId: Long, timestamp: Long?): Single<CommentResult> {
        // The page size is fixed at 20 and sits third, matching fetchReplyList's parameter order
        // (uid, dynamicId, pageSize, commentId, timestamp). Replies are paged only by timestamp,
        // with no page number; a null timestamp drops that query parameter.
        return api.fetchReplyList(AuthModel.get().currentUid, dynamicId, 20, commentId, timestamp)
                .compose(RxHelper.handleCommon { CommentResult() })
    }

    /**
     * 删除评论
     */
    fun deleteComment(commentId: Long, dynamicId: Long): Single<String> {
        // This method takes commentId before dynamicId, unlike its neighbours, and passes them on
        // in that same order to the API.
        return api.deleteComment(AuthModel.get().currentUid, commentId, dynamicId).compose(RxHelper.handleStringData())
    }

    /**
     * 回复评论
     */
    fun replyComment(dynamicId: Long, commentId: Long, content: String): Single<CommentInfo> {
        // The reply text goes out as a query parameter in the URL, not in a request body, although
        // the request is a POST.
        return api.replyComment(AuthModel.get().currentUid, dynamicId, commentId, content).compose(RxHelper.handleCommon{ CommentInfo() })
    }

    /**
     * 点赞评论
     */
    fun likeComment(dynamicId: Long, commentId: Long, status: Int): Single<String> {
        // The status integer is forwarded unchanged, and no event is posted after success, unlike
        // MomentModel.likeMoment.
        return api.likeComment(AuthModel.get().currentUid, dynamicId, commentId, status).compose(RxHelper.handleStringData())
    }

    /**
     * 评论
     */
    fun publishComment(dynamicId: Long, content: String): Single<CommentInfo> {
        return api.publishComment(AuthModel.get().currentUid, dynamicId, content).compose(RxHelper.handleCommon { CommentInfo() })
    }

    /**
     * Built once when the object is first initialised and shared by every request in this model.
     */
    private val api = ServiceFactory.create(CommentApi::class.java)

    private interface CommentApi {

        /**
         * 获取动态详情
         */
        @GET("dynamic/square/detail")
        fun fetchDynamicDetail(@Query("dynamicId") dynamicId: Long): Single<ServiceResult<MomentBean>>

        /**
         * 获取评论列表
         */
        @GET("dynamic/comment/listV2")
        fun fetchCommentList(@Query("uid") uid: Long,
                             @Query("dynamicId") dynamicId: Long,
                             @Query("timestamp") timestamp: Long?,
                             @Query("page") page: Int,
                             @Query("pageSize") pageSize: Int,
                             @Query("commentType") commentType: Int): Single<ServiceResult<CommentResult>>
        /**
         * 获取回复评论列表
         */
        @GET("dynamic/comment/reply/list")
        fun fetchReplyList(@Query("uid") uid: Long,
                           @Query("dynamicId") dynamicId: Long,
                           @Query("pageSize") pageSize: Int,
                           @Query("commentId") commentId: Long,
                           @Query("timestamp") timestamp: Long?): Single<ServiceResult<CommentResult>>

        /**
         * 删除评论
         */
        @POST("dynamic/comment/delete")
        fun deleteComment(@Query("uid") uid: Long,
                          @Query("commentId") commentId: Long,
                          @Query("dynamicId") dynamicId: Long): Single<ServiceResult<String>>

        /**
         * 点赞评论
         */
        @GET("dynamic/comment/like")
        fun likeComment(@Query("uid") uid: Long,
                        @Query("dynamicId") dynamicId: Long,
                        @Query("commentId") commentId: Long,
                        @Query("status") status: Int): Single<ServiceResult<String>>

        /**
         * 回复评论
         */
        @POST("dynamic/comment/reply")
        fun replyComment(@Query("uid") uid: Long,
                         @Query("dynamicId") dynamicId: Long,
                         @Query("commentId") commentId: Long,
                         @Query("content") content: String): Single<ServiceResult<CommentInfo>>

        /**
         * 发布动态评论
         */
        @POST("dynamic/comment/publish")
        fun publishComment(@Query("uid") uid: Long,
                           @Query("dynamicId") dynamicId: Long,
                           @Query("content") content: String): Single<ServiceResult<CommentInfo>>
    }

}
