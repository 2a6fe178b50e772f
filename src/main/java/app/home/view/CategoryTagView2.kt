/*
 * View contract for category tag results, each tied to a position. The toast and no-data callbacks
 * default to no-ops.
 */
package app.home.view

import com.dratavan.xchat_android_core.home.bean.CategoryTagInfo
import mvp.ToastView

interface CategoryTagView2 : ToastView {

    fun showCategoryTag(categoryTagInfo: CategoryTagInfo?, position: Int)

    fun showCategoryError(msg: String?)

    fun showToastMessage(msg: String?) {}

    fun showNoData() {}
}
