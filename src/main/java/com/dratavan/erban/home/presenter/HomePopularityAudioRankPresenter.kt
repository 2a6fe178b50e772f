/*
 * Loads popularity rankings from NewHomeFragmentModel for an AudioRankView and toggles following a
 * user through FansLikeModel. Every call subscribes once and is bound to the presenter's DESTROY
 * event. It reaches the view only through null-safe mvpView calls. The calls share no state and
 * can run in any order.
 */
package com.dratavan.erban.home.presenter

import android.annotation.SuppressLint
import app.home.view.AudioRankView
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.praise.FansLikeModel
import com.dratavan.xchat_android_core.home.NewHomeFragmentModel

class HomePopularityAudioRankPresenter : BaseMvpPresenter<AudioRankView>() {

    @SuppressLint("CheckResult")
    fun loadAllExceptionalMediaRank() {
        NewHomeFragmentModel.getInstance()
            .allExceptionalMediaRankList
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ homeTypeAudioInfo -> mvpView?.showAudioRankInfo(homeTypeAudioInfo) }) { throwable ->
                mvpView?.showRankError(throwable?.message)
                throwable.printStackTrace()
            }
    }

    @SuppressLint("CheckResult")
    fun loadAllAudioAnchorRank() {
        // This always requests with the fixed arguments 1 and 5. On error the view is not told,
        // and only the stack trace is printed.
        NewHomeFragmentModel.getInstance()
            .getAllAudioAnchorRankList(1, 5)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ anchorInfos -> mvpView?.showAnchorRank(anchorInfos) }) { throwable ->
                throwable.printStackTrace()
            }
    }

    @SuppressLint("CheckResult")
    fun loadAllMediaRank() {
        NewHomeFragmentModel.getInstance()
            .allMediaRankList
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ audioTypeInfo -> mvpView?.showAudioRankTypes(audioTypeInfo) }) { throwable ->
                mvpView?.showLoadError(throwable?.message)
                throwable.printStackTrace()
            }
    }

    /**
     * 设置关注
     * @param uid 用户id
     */
    @SuppressLint("CheckResult")
    fun setUserAttention(uid: Long, isFansLike: Boolean) {
        // Sends the inverse of isFansLike and, only on success, reports that same inverse to the
        // view. For example, isFansLike true runs likeUser(uid, false) and then
        // updateFollowState(uid, false). On failure the view keeps its old follow state and gets
        // only the error message.
        FansLikeModel.getInstance()
            .likeUser(uid, !isFansLike)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.updateFollowState(uid, !isFansLike) }) { throwable ->       //取反
                mvpView?.showError(throwable?.message)
                throwable.printStackTrace()
            }
    }
}
