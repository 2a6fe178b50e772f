/*
 * Loads hot comment lists for moments and audio works, and likes or deletes comments, reporting
 * each result to a MomentCommentView. Every method subscribes to a model's Rx stream composed with
 * bindUntilEvent(DESTROY), so the subscription is disposed when the presenter emits its destroy
 * event. View callbacks use safe calls because mvpView may be null.
 */
package com.bralavan.melrevik.moments.moment.presenter

import android.annotation.SuppressLint
import app.moments.view.MomentCommentView
import com.bralavan.melrevik.core.moments.moment.CommentModel
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.audio.AudioCommentModel

class HotCommentListPresenter : BaseMvpPresenter<MomentCommentView>() {

    /**
     * Sent as the type argument in both hot-list requests.
     */
    private val commentType = 2

    /**
     * 点赞动态评论
     */
    @SuppressLint("CheckResult")
    fun likeDynamicComment(momentId: Long, commentId: Long, cancel: Boolean) {
        // Maps the cancel flag to the request operation: cancel = true sends 0, false sends 1.
        val operation = if (cancel) 0 else 1
        // On success the view's onMomentDeleted callback receives the comment id.
        CommentModel.instance.likeComment(momentId, commentId, operation)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.onMomentDeleted(commentId) }) { throwable -> mvpView?.showToast(throwable.message) }
    }

    /**
     * 加载热门评论
     */
    @SuppressLint("CheckResult")
    fun loadHotCommentList(dynamicId: Long, timestamp: Long?, page: Int) {
        // Requests 20 items per page and passes timestamp through unchanged, even when it is null.
        // The requested page is passed to onCommentSent together with the result.
        CommentModel.instance.getCommentList(dynamicId, timestamp, page, 20, commentType)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.onCommentSent(it, page) }) { throwable ->
                mvpView?.onCommentError(throwable.message.orEmpty())
                // A null error message reaches the view as an empty string.
                throwable.printStackTrace()
            }
    }

    /**
     * 评论点赞
     */
    @SuppressLint("CheckResult")
    fun commentLikeOperation(commentId: Long) {
        // Unlike likeDynamicComment, this call takes only the comment id and no operation flag.
        AudioCommentModel.getInstance().commentLikeOperation(commentId)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.onMomentDeleted(commentId) }) { throwable -> mvpView?.showToast(throwable.message) }
    }

    /**
     * 删除语音动态评论
     */
    @SuppressLint("CheckResult")
    fun deleteAudioComment(momentId: Long, commentId: Long) {
        // The model takes string ids, with the comment id before the moment id.
        AudioCommentModel.getInstance()
            .delAudioComment(commentId.toString(), momentId.toString())
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.onMomentUpdated(momentId) }) { throwable ->
                throwable.printStackTrace()
                mvpView?.showToast(throwable.message)
            }
    }

    /**
     * 删除动态评论
     */
    @SuppressLint("CheckResult")
    fun deleteMomentComment(commentId: Long, momentId: Long) {
        // The argument order here is commentId, then momentId.
        CommentModel.instance.deleteComment(commentId, momentId)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.onMomentUpdated(commentId) }) { throwable -> mvpView?.showToast(throwable.message) }
    }

    /**
     * 加载热门评论
     */
    @SuppressLint("CheckResult")
    fun getHotAudioCommentList(opusId: Long, timestamp: Long?, page: Int) {
        // Same paging, size and type as loadHotCommentList, but for an audio work keyed by opusId.
        AudioCommentModel.getInstance()
            .getAudioCommentList(opusId, timestamp, page, 20, commentType)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.onCommentSent(it, page) }) { throwable ->
                mvpView?.onCommentError(throwable.message.orEmpty())
                throwable.printStackTrace()
            }
    }
}
