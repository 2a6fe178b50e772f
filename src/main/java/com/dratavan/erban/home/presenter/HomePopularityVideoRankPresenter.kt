/*
 * Loads video popularity rankings from NewHomeFragmentModel for a VideoRankView and toggles
 * following a user through FansLikeModel. Each call is bound to the presenter's DESTROY event and
 * reaches the view through null-safe mvpView calls.
 */
package com.dratavan.erban.home.presenter

import android.annotation.SuppressLint
import app.home.view.VideoRankView
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.praise.FansLikeModel
import com.dratavan.xchat_android_core.home.NewHomeFragmentModel

class HomePopularityVideoRankPresenter : BaseMvpPresenter<VideoRankView>() {

    /**
     * 加载视频热度排行榜
     */
    @SuppressLint("CheckResult")
    fun loadAllVideoRank() {
        NewHomeFragmentModel.getInstance()
            .allVideoRankList
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ videoTypeInfo -> mvpView?.showVideoRankType(videoTypeInfo) }) { throwable ->
                mvpView?.showVideoRankError(throwable?.message)
                throwable.printStackTrace()
            }
    }

    @SuppressLint("CheckResult")
    fun loadAllVideoAnchorRank() {
        // This uses the fixed arguments 1 and 5. Failures are only printed, so the view never sees
        // an error from this call.
        NewHomeFragmentModel.getInstance()
            .getAllVideoAnchorRankList(1, 5)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ anchorInfos -> mvpView?.showAnchorRank(anchorInfos) }) { throwable ->
                throwable.printStackTrace()
            }
    }

    /**
     * 设置关注
     * @param uid 用户id
     */
    @SuppressLint("CheckResult")
    fun setUserAttention(uid: Long, isFansLike: Boolean) {
        // The inverse of isFansLike is sent and is shown only after success. For example,
        // isFansLike false gives likeUser(uid, true) and then updateFollowState(uid, true).
        FansLikeModel.getInstance()
            .likeUser(uid, !isFansLike)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.updateFollowState(uid, !isFansLike) }) { throwable ->       //取反
                mvpView?.showError(throwable?.message)
                throwable.printStackTrace()
            }
    }
}
