/*
 * Room presenter that, when leaving in game mode, first posts a GameRoomExitEvent on the default
 * EventBus, then runs the base exit.
 */
package com.dratavan.erban.room.presenter

import android.content.Context
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.erban.room.view.RoomView
import events.GameRoomExitEvent
import org.greenrobot.eventbus.EventBus

class GameRoomPresenter : BaseRoomPresenter<RoomView>() {

    override fun exitRoom(roomAction: Context?) {
        if (AvRoomDataManager.get().isGameMode) {
            EventBus.getDefault().post(GameRoomExitEvent())
        }
        super.exitRoom(roomAction)
    }

}
