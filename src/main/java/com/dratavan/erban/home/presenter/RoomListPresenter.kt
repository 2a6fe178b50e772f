/*
 * Requests HomeModel.getHomeMyRoom on each call and passes the result to RoomInfoView, or the
 * error message to showRoomInfoError, until DESTROY.
 */
package com.dratavan.erban.home.presenter

import android.annotation.SuppressLint
import app.home.view.RoomInfoView
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.home.model.HomeModel

class RoomListPresenter : BaseMvpPresenter<RoomInfoView>() {

    @SuppressLint("CheckResult")
    public fun getPartyRoomInfo() {
        HomeModel.get().getHomeMyRoom()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    mvpView?.showRoomInfo(it)
                }, {
                    mvpView?.showRoomInfoError(it.message)
                    it.printStackTrace()
                })
    }
}
