/*
 * Loads the home banner and two room lists from HomeModel and passes each result or error message
 * to the attached HomeBannerRoomView. Each request is bound to the presenter's DESTROY event, so a
 * response that arrives after destruction is dropped. The mvpView safe calls skip delivery while
 * no view is attached.
 */
package com.dratavan.erban.home.presenter

import android.annotation.SuppressLint
import app.home.view.HomeBannerRoomView
import app.roomblock.removeBlockedRooms
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.home.model.HomeModel

/**
 * Both room loaders pass the requested page through to showBannerRooms unchanged and report
 * failures to showRoomError, not showBannerError.
 */
class PopularRoomListPresenter : BaseMvpPresenter<HomeBannerRoomView>() {

    /**
     * The Disposable from subscribe is not kept, because bindUntilEvent ends the stream on
     * DESTROY.
     */
    @SuppressLint("CheckResult")
    public fun getHomeBannerInfo() {
        HomeModel.get().getHomeBannerInfo(1)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    mvpView?.showBanner(it)
                }, {
                    mvpView?.showBannerError(it.message)
                    it.printStackTrace()
                })
    }

    @SuppressLint("CheckResult")
    public fun getPartyTabNewRoomList(page:Int) {
        HomeModel.get().getPartyTabNewRoomList(page)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    // Unlike loadHomeHotTabMore, this list reaches the view without blocked rooms
                    // being removed.
                    mvpView?.showBannerRooms(it,page)
                }, {
                    mvpView?.showRoomError(it.message)
                })
    }

    @SuppressLint("CheckResult")
    public fun loadHomeHotTabMore(page:Int) {
        HomeModel.get().loadRoomTabList(99,page)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    val hotRoomList = it
                    // filters the list in place; its return value is not used
                    removeBlockedRooms(hotRoomList)
                    // After filtering, the view can get fewer rooms than the server returned for
                    // this page.
                    mvpView?.showBannerRooms(hotRoomList,page)
                }, {
                    mvpView?.showRoomError(it.message)
                })
    }
}
