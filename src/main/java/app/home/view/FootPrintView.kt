/*
 * View contract that delivers possibly-null footprint info for a page, plus plain messages.
 */
package app.home.view

import com.dratavan.xchat_android_core.home.bean.HomeFootPrintInfo
import mvp.ToastView

interface FootPrintView : ToastView {

    fun showFootPrints(footPrintInfo: HomeFootPrintInfo?, page: Int)

    fun showMessage(msg: String?)
}
