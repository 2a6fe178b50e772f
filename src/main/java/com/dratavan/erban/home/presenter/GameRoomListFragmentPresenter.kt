/*
 * Fetches game lists and fast-match results through GameModel and hands them to a GameMatchView.
 * Each of the three methods follows the same path: it calls the model, binds the stream to the
 * presenter's DESTROY event, then pushes either the value or an error message to the view. A
 * FailReasonException reports its resultMessage, and any other throwable reports its own message.
 * The methods share no state, so they can be called in any order and repeated.
 */
package com.dratavan.erban.home.presenter

import android.annotation.SuppressLint
import app.home.view.GameMatchView
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.exception.FailReasonException
import com.dratavan.xchat_android_core.game.GameModel

class GameRoomListFragmentPresenter : BaseMvpPresenter<GameMatchView>() {

    @SuppressLint("CheckResult")
    fun loadQuickMatchingList(page: Int) {
        // The page number goes back to showGameList along with the list, so the view knows which
        // page it received. Because mvpView is null-checked, a detached view gets nothing.
        GameModel.getQuickMatchingList(page)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ list ->
                    mvpView?.showGameList(page, list)
                }) { throwable ->
                    throwable.let {
                        // This check comes first so that the exception's resultMessage, not the
                        // generic throwable message, reaches the view.
                        if (it is FailReasonException) {
                            mvpView?.showGameError(it.resultMessage)
                        } else {
                            mvpView?.showGameError(it.message)
                        }
                    }
                }
    }

    /**
     * 开始快速匹配
     */
    @SuppressLint("CheckResult")
    fun startFastMatch(gameId: String) {
        GameModel.gameFastMatching(gameId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ result ->
                    mvpView?.showFastMatchResult(result)
                }) { throwable ->
                    throwable.let {
                        if (it is FailReasonException) {
                            mvpView?.showGameError(it.resultMessage)
                        } else {
                            mvpView?.showGameError(it.message)
                        }
                    }
                }
    }

    /**
     * 获取推荐房间和游戏列表
     */
    @SuppressLint("CheckResult")
    fun loadRecommendRoomGames(page: Int) {
        // Unlike the other two methods, this one delivers results to appendGameList and errors to
        // showMatchError.
        GameModel.getRecommendRoomGameList(page)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ list ->
                    mvpView?.appendGameList(page, list)
                }) { throwable ->
                    throwable.let {
                        if (it is FailReasonException) {
                            mvpView?.showMatchError(it.resultMessage)
                        } else {
                            mvpView?.showMatchError(it.message)
                        }
                    }
                }
    }
}
