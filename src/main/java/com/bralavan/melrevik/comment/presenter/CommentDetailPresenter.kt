/*
 * Keeps the page number shared by refresh and load-more and requests that page of a comment's
 * replies, handing the view the data together with the page it belongs to. Like and reply calls go
 * to the audio or album endpoint, and their results reach the view by row position or as the sent
 * comment. Every request ends when the presenter is destroyed, and a view that is gone gets
 * nothing.
 */
package com.bralavan.melrevik.comment.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.audio.AudioCommentModel
import commentview.CommentDetailView

/**
 * 评论详情：分页取回复，点赞，回复；businessType 1 为音频评论，大于 1 为专辑评论
 */
class CommentDetailPresenter : BaseMvpPresenter<CommentDetailView>() {

    /**
     * The number of the last requested reply page; it starts at 1.
     */
    private var page = 1

    fun refreshDetail(commentId: Long, businessType: Int, albumId: Long) {
        // Refresh starts over from the first page.
        page = 1
        loadDetail(commentId, businessType, albumId)
    }

    fun loadMoreDetail(commentId: Long, businessType: Int, albumId: Long) {
        // The page is raised before the request; for example, from 1 to 2, and a failure lowers it
        // back to 1.
        page++
        loadDetail(commentId, businessType, albumId)
    }

    @SuppressLint("CheckResult")
    private fun loadDetail(commentId: Long, businessType: Int, albumId: Long) {
        // The page is captured now, so the callback reports and rolls back the page this response
        // belongs to, even if the counter moves in the meantime.
        val requested = page
        AudioCommentModel.getInstance().getCommentInteractiveDetails(commentId, requested, businessType, albumId)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.showDetail(it, requested) }, {
                // The failed page is asked for again on the next load.
                if (requested > 1) page--
                mvpView?.onGetDataFail(it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun toggleAudioCommentLike(commentId: Long, position: Int) {
        // The position only tells the view which row to update once the toggle succeeds.
        AudioCommentModel.getInstance().commentLikeOperation(commentId)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.onLikeToggled(position) }, { mvpView?.showToast(it.message) })
    }

    @SuppressLint("CheckResult")
    fun toggleAlbumCommentLike(commentId: Long, albumId: Long, position: Int) {
        AudioCommentModel.getInstance().albumCommentLike(commentId, albumId)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.onLikeToggled(position) }, { mvpView?.showToast(it.message) })
    }

    @SuppressLint("CheckResult")
    fun replyAudioComment(opusId: Long, commentId: String, content: String) {
        // The audio reply takes the comment id as a String, while the album reply takes it as a
        // Long.
        AudioCommentModel.getInstance().addAudioComment(opusId, commentId, content)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.onCommentSent(it) }, { mvpView?.showToast(it.message) })
    }

    @SuppressLint("CheckResult")
    fun replyAlbumComment(albumId: Long, commentId: Long, content: String) {
        AudioCommentModel.getInstance().addAlbumComment(albumId, commentId, content)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.onCommentSent(it) }, { mvpView?.showToast(it.message) })
    }
}
