package com.dratavan.erban.room.presenter

import android.content.Context
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import events.GameRoomExitEvent
import org.greenrobot.eventbus.EventBus

class GameRoomPresenter : BaseRoomPresenter<Any>() {

    override fun exitRoom(roomAction: Context) {
        // In game mode the exit event is posted before the base exit runs.
        if (AvRoomDataManager.get().isGameMode) {
            EventBus.getDefault().post(GameRoomExitEvent())
        }
        super.exitRoom(roomAction)
    }

}
