/*
 * Screen contract: shows the options list, then learns of a successful save and of loading's end.
 */
package gameview

import com.dratavan.xchat_android_core.game.bean.TruthOrDareOption
import mvp.ToastView

/**
 * 真心话大冒险选项页
 */
interface TruthOrDareOptionView : ToastView {
    fun showOptions(data: List<TruthOrDareOption>)

    fun onSaveSuccess()

    fun hideLoading()
}
