/*
 * View contract for paged footprint results, each delivered with its page, plus load-more errors
 * and messages.
 */
package app.home.view

import com.dratavan.xchat_android_core.home.bean.HomeFootPrintInfo
import mvp.ToastView

interface FootPrintPageView : ToastView {

    fun showMoreError(msg: String?)

    fun showFootPrints(res: HomeFootPrintInfo?, page: Int)

    fun showMessage(msg: String?)
}
