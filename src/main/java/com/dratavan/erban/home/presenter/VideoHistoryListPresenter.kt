/*
 * Loads the user's video play history one page at a time and clears it, passing results to the
 * attached VideoView. Both requests are bound to the presenter's DESTROY event.
 */
package com.dratavan.erban.home.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.home.model.VideoModel
import app.home.view.VideoView

class VideoHistoryListPresenter : BaseMvpPresenter<VideoView>() {
    @SuppressLint("CheckResult")
    fun getOpusVideoPlayList(page: Int) {
        // Pages hold 20 items. The page number is passed back with the list so the view can tell
        // which page arrived.
        VideoModel.instance.getOpusVideoPlayList(page, 20)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    mvpView?.showVideoList(it, page)
                }, {
                    mvpView?.showVideoError(it.message)
                    it.printStackTrace()
                })
    }

    /** Clears the whole video history; the view empties its list on success. */
    @SuppressLint("CheckResult")
    fun clearOpusVideoPlayList() {
        VideoModel.instance.clearOpusVideoPlayList()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(VideoPlaylistClearSuccess(this), VideoPlaylistClearError(this))
    }

}
