/*
 * Presenter for rooms with a guide view. It reports the user's presence to the team battle model
 * and, on success, shows the room guide.
 */
package com.dratavan.erban.room.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.room.view.RoomGuideView
import com.dratavan.xchat_android_core.room.team_battle.model.TeamBattleModel
import logging.Logger

class LiveRoomPresenter : BaseRoomPresenter<RoomGuideView>() {

    private val logTag = "LiveRoomPresenter"


    /**
     * The subscription ends on the presenter's DESTROY event through bindUntilEvent, so the
     * returned disposable is not kept. On error the stack trace is printed and the message
     * toasted.
     */
    @SuppressLint("CheckResult")
    fun loadTeamBattleData() {
        TeamBattleModel.reportInRoom()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    Logger.info("UI", "loadTeamBattleData, showTeamBattleView")
                    mvpView?.showRoomGuide()
                }, {
                    it.printStackTrace()
                    mvpView?.showToast(it.message)
                })
    }
}
