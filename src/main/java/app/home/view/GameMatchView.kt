/*
 * View contract for game lists, split into show and append callbacks that each carry a start
 * value, plus fast-match results and both error kinds.
 */
package app.home.view

import com.dratavan.xchat_android_core.game.bean.GameFastMatchResult
import com.dratavan.xchat_android_core.game.bean.GameInfo
import mvp.ToastView

interface GameMatchView : ToastView {
    fun showGameList(start: Int, datas: List<GameInfo>)
    fun appendGameList(start: Int, datas: List<GameInfo>)
    fun showGameError(msg: String?)
    fun showFastMatchResult(res: GameFastMatchResult)
    fun showMatchError(msg: String?)
}
