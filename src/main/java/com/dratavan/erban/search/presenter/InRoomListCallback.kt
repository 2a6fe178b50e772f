/*
 * Handles the result of a room-list lookup: a non-empty list goes to the presenter's view as a
 * room list, and a failure only prints its stack trace.
 */
package com.dratavan.erban.search.presenter

import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_library.utils.CollectionUtils

internal class InRoomListCallback(private val presenter: SearchPresenter) : (List<RoomInfo>?, Throwable?) -> Unit {
    override fun invoke(roomInfoList: List<RoomInfo>?, throwable: Throwable?) {
        if (throwable == null) {
            // A null or empty list produces no call to the view.
            if (presenter.mvpView != null && !CollectionUtils.isEmpty(roomInfoList)) {
                presenter.mvpView?.showRoomList(roomInfoList as List<RoomInfo>)
            }
        } else {
            throwable.printStackTrace()
        }
    }
}
