/*
 * Handles the result of following the room owner. On success with isExitRoom it exits the room;
 * otherwise it marks the shared room data as followed and disposes the presenter's
 * follow-recommend timer if one exists. Failures show a toast and are logged.
 */
package com.dratavan.erban.room.presenter

import android.content.Context
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import logging.Logger

internal class FollowOwnerCallback(private val isExitRoom: Boolean,
                                   private val presenter: BaseRoomPresenter<*>,
                                   private val context: Context) : (String?, Throwable?) -> Unit {

    override fun invoke(result: String?, throwable: Throwable?) {
        if (throwable == null) {
            if (isExitRoom) {
                presenter.exitRoom(context)
            } else {
                AvRoomDataManager.get().roomData.updateFollowValue(true)
                val timer = presenter.getFollowRecommendTimer()
                timer?.dispose()
            }
        } else {
            presenter.mvpView?.showToast(throwable.message)
            Logger.info("LiveRoomPresenter", "followOwner $isExitRoom" + " failed: " + throwable.message)
        }
    }

}
