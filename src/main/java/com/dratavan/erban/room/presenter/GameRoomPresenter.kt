package com.dratavan.erban.room.presenter

import android.content.Context
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import events.GameRoomExitEvent
import jk.c_2

class GameRoomPresenter : BaseRoomPresenter<Any>() {

    override fun exitRoom(roomAction: Context) {
        // In game mode the exit event is posted before the base exit runs.
        if (AvRoomDataManager.get().isGameMode) {
            c_2.c().m(GameRoomExitEvent())
        }
        super.exitRoom(roomAction)
    }

}
