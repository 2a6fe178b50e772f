/*
 * Handles the result of taking a user off the mic: a null throwable means success, which is logged
 * and, unless the user was kicked, restores the room entry.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.erban.room.view.RoomView
import logging.Logger

internal class DownMicCallback(private val currentUid: String,
                               private val isKick: Boolean,
                               private val presenter: BaseRoomPresenter<*>) : (String?, Throwable?) -> Unit {

    override fun invoke(result: String?, throwable: Throwable?) {
        if (throwable == null) {
            Logger.info("LiveRoomPresenter", "用户" + currentUid + "下麦成功：" + result)
            if (!isKick && presenter.mvpView != null) {
                // The safe cast skips the update when the presenter's view is not a RoomView.
                val mvpView = presenter.mvpView as? RoomView
                mvpView?.showRoomEntry()
            }
        } else {
            Logger.info("LiveRoomPresenter", "用户" + currentUid + "下麦失败：" + throwable.message)
        }
    }

}
