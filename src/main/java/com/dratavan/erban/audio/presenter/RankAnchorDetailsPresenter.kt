/*
 * Loads paged audio or video anchor rankings and toggles following a user, sending each result to
 * the attached HomeRankView. Each request is composed with bindUntilEvent(PresenterEvent.DESTROY),
 * so its subscription ends when the presenter is destroyed. Every callback goes through mvpView?,
 * so nothing is delivered while no view is attached. Rank results and rank errors go to onRankList
 * and onRankError, while a failed follow request goes to onRankTitle.
 */
package com.dratavan.erban.audio.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.praise.FansLikeModel
import com.dratavan.xchat_android_core.home.NewHomeFragmentModel
import app.asmr.view.HomeRankView

class RankAnchorDetailsPresenter : BaseMvpPresenter<HomeRankView>() {
    /**
     * 获取排行榜数据
     */
    @SuppressLint("CheckResult")
    fun loadAudioAnchorRank(page: Int) {
        // Asks for 20 entries per page and passes page back unchanged with the list, so the view
        // receives which page the entries belong to.
        NewHomeFragmentModel.getInstance()
                .getAllAudioAnchorRankList(page, 20)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ list ->
                    mvpView?.onRankList(list, page)
                }, { throwable ->
                    mvpView?.onRankError(throwable.message)
                    // Only the message text reaches the view; the full stack trace is printed.
                    throwable.printStackTrace()
                })
    }

    /**
     * 获取排行榜数据
     */
    @SuppressLint("CheckResult")
    fun loadVideoAnchorRank(page: Int) {
        // Same flow as the audio ranking, with the same page size of 20, but it reads the video
        // anchor list.
        NewHomeFragmentModel.getInstance().getAllVideoAnchorRankList(page, 20)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ list ->
                    mvpView?.onRankList(list, page)
                }, { throwable ->
                    mvpView?.onRankError(throwable.message)
                    throwable.printStackTrace()
                })
    }

    /**
     * 关注用户或取消关注
     */
    @SuppressLint("CheckResult")
    fun setUserAttention(uid: Long, isFansLike: Boolean) {
        // isFansLike is the current state and the request sends its negation: true asks to
        // unfollow (likeUser(uid, false)), false asks to follow.
        FansLikeModel.getInstance()
                .likeUser(uid, !isFansLike)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    // The view gets the new state only after the request succeeds; on failure it
                    // is not told of any follow change.
                    mvpView?.onRankFollowChanged(uid, !isFansLike)
                }, { throwable ->
                    mvpView?.onRankTitle(throwable.message)
                    throwable.printStackTrace()
                })
    }

}
