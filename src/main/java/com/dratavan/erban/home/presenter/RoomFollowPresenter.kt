/*
 * Fetches the rooms followed by the current user from NewHomeFragmentModel and shows them on
 * HomeRoomListView, with the request bound to the DESTROY event.
 */
package com.dratavan.erban.home.presenter

import android.annotation.SuppressLint
import app.home.view.HomeRoomListView
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.home.NewHomeFragmentModel

class RoomFollowPresenter : BaseMvpPresenter<HomeRoomListView>() {

    @SuppressLint("CheckResult")
    public fun getRoomFollowList() {
        NewHomeFragmentModel.getInstance().getHomeFootPrintFollows(AuthModel.get().currentUid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    // The safe call passes null to showRoomList when the result itself is null.
                    mvpView?.showRoomList(it?.follows)
                }, {
                    mvpView?.showRoomListError(it.message)
                    it.printStackTrace()
                })
    }
}
