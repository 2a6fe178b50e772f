/*
 * Applies a loaded room config: game info, when present, becomes the current game and a game-start
 * event is posted; otherwise nothing changes.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_core.game.event.RoomPartyGameEvent
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomConfig
import org.greenrobot.eventbus.EventBus

internal object RoomConfigSuccess : (RoomConfig) -> Unit {
    override fun invoke(config: RoomConfig) {
        if (config.gameInfo != null) {
            AvRoomDataManager.get().setCurrentGame(config.gameInfo)
            // The game URL is set to the join URL before the event goes out, so receivers see it.
            AvRoomDataManager.get().currentGame.gameUrl = AvRoomDataManager.get().currentGame.joinUrl
            EventBus.getDefault().post(RoomPartyGameEvent().setGameStart())
        }
    }
}
