/*
 * Drives a moment detail screen. Each public method starts one Rx request on MomentModel,
 * CommentModel, PublishModel or FansLikeModel, binds it to the presenter's DESTROY event so the
 * subscription ends when the presenter is destroyed, and passes the result to MomentDetailView.
 * Most errors become a toast of the throwable's message. The view is read through getMvpView()?.
 * inside each callback, so a result that arrives with no view attached is dropped. The only state
 * is three fixed constants used by the comment-list calls.
 */
package com.bralavan.melrevik.moments.moment.presenter

import android.annotation.SuppressLint
import app.moments.view.MomentDetailView
import com.bralavan.melrevik.core.moments.bean.CommentResult
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.core.moments.bean.SendGiftRankInfo
import com.bralavan.melrevik.core.moments.moment.CommentModel
import com.bralavan.melrevik.core.moments.moment.MomentModel
import com.bralavan.melrevik.core.moments.publish.PublishModel
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.praise.FansLikeModel
import com.dratavan.xchat_android_core.audio.bean.CommentInfo
import com.dratavan.xchat_android_core.exception.FailReasonException

internal class  MomentDetailPresenter : BaseMvpPresenter<MomentDetailView>() {
    /**
     * Passed as the list-type argument of getCommentList: 1 by loadAllCommentList and 2 by
     * loadHotCommentList.
     */
    private val commentListType = 1
    private val hotCommentListType = 2
    /**
     * The hot list always asks for page 1 with this size, so it has no paging.
     */
    private val hotCommentPageSize = 5

    @SuppressLint("CheckResult")
    fun deleteMoment(momentId: Long) {
        MomentModel
                .deleteMoment(momentId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    // The success value is ignored, and the view is switched to its empty state.
                    getMvpView()?.onEmpty()
                }
                ) { throwable -> getMvpView()?.showToast(throwable.message) }
    }

    /**
     * 动态点赞
     */
    @SuppressLint("CheckResult")
    fun dynamicLike(momentId: Long, uid: Long, isSelect: Boolean, count: Int) {
        // sum is derived from the state before the toggle. isSelect true with count 10 gives 9,
        // and false gives 11. It is computed locally, not read from the response.
        val sum: Int
        if (isSelect) {
            sum = count - 1
        } else {
            sum = count + 1
        }
        // likeMoment receives the new state, !isSelect.
        MomentModel
                .likeMoment(momentId, uid, !isSelect, 0)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    // The view gets the flipped state and the local count only after success, so a
                    // failed request leaves the displayed like unchanged.
                    getMvpView()?.onLikeChanged(!isSelect, sum)
                }
                ) { throwable -> getMvpView()?.showToast(throwable.message) }
    }

    /**
     * 获取动态详情
     *
     * @param dynamicId
     */
    @SuppressLint("CheckResult")
    fun getDynamicDetail(dynamicId: Long) {
        // A null MomentBean returns early and triggers no view callback.
        CommentModel
                .getDynamicDetail(dynamicId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ momentBean: MomentBean? -> if (momentBean == null) return@subscribe; getMvpView()?.onMomentLoaded(momentBean) }) { throwable ->
                    if (throwable is FailReasonException) {
                        // FailReasonException goes to onFailure, while any other error only shows
                        // a toast.
                        getMvpView()?.onFailure(throwable)
                    } else {
                        getMvpView()?.showToast(throwable.message)
                    }
                    // The stack trace is printed in both branches.
                    throwable.printStackTrace()
                }
    }

    @SuppressLint("CheckResult")
    fun getSendGiftRankList(dynamicId: Long) {
        // Always called with the fixed arguments 1 and 4, so the gift rank has no paging.
        PublishModel
                .getGiftRecord(dynamicId, 1, 4)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ sendGiftRankInfo: SendGiftRankInfo -> getMvpView()?.onGiftRank(sendGiftRankInfo) }
                ) { throwable -> getMvpView()?.showToast(throwable.message) }
    }

    @SuppressLint("CheckResult")
    fun likeDynamicComment(dynamicId: Long, commentId: Long, isLike: Boolean) {
        // Sends 1 when isLike is false and 0 when it is true, the inverse of the current flag. On
        // success onFollowChanged receives !isLike.
        CommentModel
                .likeComment(dynamicId, commentId, if (!isLike) 1 else 0)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ getMvpView()?.onFollowChanged(commentId, !isLike) }
                ) { throwable -> getMvpView()?.showToast(throwable.message) }
    }

    /**
     * 获取评论列表
     *
     * @param dynamicId
     * @param timestamp
     */
    @SuppressLint("CheckResult")
    fun loadAllCommentList(dynamicId: Long, timestamp: Long?, page: Int) {
        // Uses a page size of 20. timestamp and page are passed back unchanged to onCommentPage,
        // so the view can match the result to its request.
        CommentModel
                .getCommentList(dynamicId, timestamp, page, 20, commentListType)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ commentResult: CommentResult -> getMvpView()?.onCommentPage(commentResult, timestamp, page) }
                        ) { throwable -> getMvpView()?.showToast(throwable.message) }
    }

    /**
     * 获取热门评论
     *
     * @param dynamicId
     */
    @SuppressLint("CheckResult")
    fun loadHotCommentList(dynamicId: Long) {
        // Sends a null timestamp and page 1. The result goes to onCommentAdded, not onCommentPage.
        CommentModel
                .getCommentList(dynamicId, null, 1, hotCommentPageSize, hotCommentListType)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ commentResult -> getMvpView()?.onCommentAdded(commentResult) }
                        ) { throwable -> getMvpView()?.showToast(throwable.message) }
    }

    /**
     * 评论
     * comment
     */
    @SuppressLint("CheckResult")
    fun publishComment(dynamicId: Long, content: String) {
        // The created CommentInfo goes to onCommentInfo. A failure shows a toast and prints the
        // stack trace.
        CommentModel
                .publishComment(dynamicId, content)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ commentInfo: CommentInfo -> getMvpView()?.onCommentInfo(commentInfo) }
                ) { throwable ->
                    getMvpView()?.showToast(throwable.message)
                    throwable.printStackTrace()
                }
    }

    @SuppressLint("CheckResult")
    fun attentionFriend(uid: Long) {
        // Always calls likeUser with true, and success is reported through onLoadStart.
        FansLikeModel.getInstance()
                .likeUser(uid, true)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ getMvpView()?.onLoadStart() }
                ) { throwable -> getMvpView()?.showToast(throwable.message) }
    }

    @SuppressLint("CheckResult")
    fun deleteComment(commentId: Long, dynamicId: Long) {
        // commentId comes first here, unlike the other comment calls. On success the same
        // commentId is passed to onMomentRemoved.
        CommentModel
                .deleteComment(commentId, dynamicId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ getMvpView()?.onMomentRemoved(commentId) }
                ) { throwable -> getMvpView()?.showToast(throwable.message) }
    }
}
