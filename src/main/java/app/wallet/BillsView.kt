/*
 * ToastView callbacks for showing an Ali message or an AliRecordInfo at a list position.
 */
package app.wallet

import com.dratavan.xchat_android_core.bills.bean.AliRecordInfo
import mvp.ToastView

interface BillsView : ToastView {
	fun showAliMessage(message: String?)
	fun showAliRecordItem(position: Int, info: AliRecordInfo?)
}
