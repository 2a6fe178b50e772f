/*
 * Passes a loaded room rank to the presenter's view for display, doing nothing when no view is
 * attached.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.erban.room.view.RoomView
import com.dratavan.xchat_android_core.room.bean.RoomRankInfo

internal class MyRoomRankSuccess(private val presenter: BaseRoomPresenter<RoomView>) : (RoomRankInfo) -> Unit {

    override fun invoke(rankInfo: RoomRankInfo) {
        presenter.mvpView?.showRoomRank(rankInfo)
    }
}
