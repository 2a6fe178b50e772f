/*
 * Screen contract that takes one game's match config to display, plus toasts.
 */
package gameview

import com.dratavan.xchat_android_core.game.bean.GameConfig
import mvp.ToastView

/**
 * 游戏匹配设置页
 */
interface GameMatchSettingView : ToastView {
    fun showGameConfig(gameConfig: GameConfig)
}
