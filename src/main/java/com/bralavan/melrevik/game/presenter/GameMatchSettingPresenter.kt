/*
 * Loads and saves the game match settings through GameModel and hands the result to the attached
 * view. Both requests are bound with bindUntilEvent(PresenterEvent.DESTROY), so their callbacks
 * stop once the presenter reaches DESTROY, and both report a failure by printing the stack trace
 * and toasting its message.
 */
package com.bralavan.melrevik.game.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.game.GameModel
import com.dratavan.xchat_android_core.game.bean.GameConfig
import gameview.GameMatchSettingView

class GameMatchSettingPresenter : BaseMvpPresenter<GameMatchSettingView?>() {
    @SuppressLint("CheckResult")
    fun loadGameConfig() {
        GameModel
            .loadGameConfig()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ gameConfig ->
                mvpView?.showGameConfig(gameConfig)
            }) { throwable ->
                throwable.printStackTrace()
                // mvpView may be null once the view has gone, and the safe call then skips the
                // toast.
                mvpView?.showToast(throwable.message)
            }
    }

    @SuppressLint("CheckResult")
    fun saveGameConfig(gameSwitch: Boolean, matchTimeBegin: String, matchTimeEnd: String) {
        // The switch is mapped to 1 or 0. This locally built config, not the save response, is
        // what the view shows after a successful save.
        val gameConfig = GameConfig(if (gameSwitch) 1 else 0, matchTimeBegin, matchTimeEnd)
        GameModel
            .saveGameConfig(
                matchStatus = gameSwitch,
                matchTimeBegin = matchTimeBegin,
                matchTimeEnd = matchTimeEnd
            )
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ _ ->
                mvpView?.showGameConfig(gameConfig)
            }) { throwable ->
                throwable.printStackTrace()
                mvpView?.showToast(throwable.message)
            }
    }
}
