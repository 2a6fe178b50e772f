/*
 * Loads pages of videos for a list in one of three modes, plus a rotating page of recommended
 * videos, and pushes each result to a RecommendView. Call configure before loadData, because mode,
 * categoryId and type decide which request runs. Each loadData call moves its page counter on, and
 * the recommendation counter is kept separately. Every subscription is bound to the presenter's
 * DESTROY event.
 */
package com.dratavan.erban.home.presenter

import android.annotation.SuppressLint
import app.home.view.RecommendView
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.home.model.VideoModel
import com.dratavan.xchat_android_core.home.NewHomeFragmentModel
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMediaInfo
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMultiInfo
import com.dratavan.xchat_android_core.home.bean.TotalList
import com.dratavan.xchat_android_core.home.bean.Video
import com.dratavan.xchat_android_library.utils.CollectionUtils
import mvp.ToastView

class VideoMorePresenter : BaseMvpPresenter<RecommendView>() {
    private var type = 0
    private var categoryId: Long = 0
    /**
     * Next page for loadData. It is never reset, not even by configure, and it still advances when
     * a request fails.
     */
    private var page = 1
    private var mode = 0
    /**
     * Page used by getRecommendVideoList. It resets to 1 on every loadData call and after a last
     * page.
     */
    private var recommendPage = 1

    fun configure(mode: Int, categoryId: Long, type: Int) {
        this.mode = mode
        this.categoryId = categoryId
        this.type = type
    }

    @SuppressLint("CheckResult")
    fun loadData() {
        recommendPage = 1
        // Mode 0 pages by type. Mode 2 fetches collected videos for categoryId. Any other value
        // fetches anchor videos for categoryId.
        if (mode == 0) {
            // The post-increment sends the current value and then advances it. A first call sends
            // page 1 and leaves page at 2.
            VideoModel.getVideoMore(type, page++, 20)
                    .compose(bindUntilEvent<TotalList<Video>>(PresenterEvent.DESTROY))
                    .map<List<Video>> {
                        val videos = it.list
                        for (video in videos) {
                            // Every returned item is marked itemType 2 before the view receives
                            // the list.
                            video.itemType = 2
                        }
                        videos
                    }
                    .subscribe(
                            { videos -> mvpView?.showRecommendVideos(videos) },
                            { throwable -> handleError(throwable) }
                    )
        } else if (mode == 2) {
            VideoModel.getAnchorCollectVideos(categoryId, page++, 20)
                    .compose(bindUntilEvent<TotalList<Video>>(PresenterEvent.DESTROY))
                    .map<List<Video>> {
                        val videos = it.list
                        for (video in videos) {
                            video.itemType = 2
                        }
                        videos
                    }
                    .subscribe(
                            { videos -> mvpView?.showRecommendVideos(videos) },
                            { throwable -> handleError(throwable) }
                    )
        } else {
            VideoModel.getAnchorVideos(categoryId, page++, 20)
                    .compose(bindUntilEvent<TotalList<Video>>(PresenterEvent.DESTROY))
                    .map<List<Video>> {
                        val videos = it.list
                        for (video in videos) {
                            video.itemType = 2
                        }
                        videos
                    }
                    .subscribe(
                            { videos -> mvpView?.showRecommendVideos(videos) },
                            { throwable -> handleError(throwable) }
                    )
        }
    }

    @SuppressLint("CheckResult")
    fun deleteVideo(index: Int, position: Int) {
        // Passes false for the video at index under categoryId. On success the view gets
        // showRecommendError with the adapter position. On failure a toast appears only if the
        // view is a ToastView.
        VideoModel.collectVideo(categoryId, index, false)
                .compose(bindUntilEvent<String>(PresenterEvent.DESTROY))
                .subscribe({
                    mvpView?.showRecommendError(position)
                }
                ) {
                    if (mvpView is ToastView) {
                        (mvpView as ToastView).showToast(it.message)
                    }
                }
    }

    /**
     * After the toast, the view always switches to its empty state, so a failed later page also
     * shows empty.
     */
    private fun handleError(throwable: Throwable) {
        if (mvpView is ToastView) {
            (mvpView as ToastView).showToast(throwable.message)
        }
        mvpView?.showRecommendEmpty()
        throwable.printStackTrace()
    }

    @SuppressLint("CheckResult")
    fun getRecommendVideoList() {
        // Requests 6 items and emits a list holding one type-14 wrapper of the whole bean, or an
        // empty list when bean.list is empty. Errors are only printed and are never reported to
        // the view.
        NewHomeFragmentModel.getInstance().getHomeRecommendVideoList(recommendPage, 6).map { bean: HomeRecommendMediaInfo ->
            if (bean.isLastPage == true) {
                recommendPage = 1
            } else {
                recommendPage++
            }
            val list: MutableList<HomeRecommendMultiInfo<*>> = ArrayList()
            if (!CollectionUtils.isEmpty(bean.list)) {
                list.add(HomeRecommendMultiInfo(14, bean))
            }
            list
        }.compose(bindUntilEvent<MutableList<HomeRecommendMultiInfo<*>>>(PresenterEvent.DESTROY))
                .subscribe({
                    mvpView?.showRecommendMultiInfo(it)
                }, {it.printStackTrace() })
    }
}
