/*
 * ToastView callbacks for showing withdraw info, a load failure with its Throwable, a mutable list
 * of withdraw records, and exchanger info.
 */
package app.wallet

import com.dratavan.xchat_android_core.withdraw.bean.ExchangerInfo
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo
import com.dratavan.xchat_android_core.withdraw.bean.WithdrwaListInfo
import mvp.ToastView

interface WithdrawListView : ToastView {
    fun showWithdrawInfo(info: WithdrawInfo)
    fun showLoadError(throwable: Throwable)
    fun showWithdrawRecords(records: MutableList<WithdrwaListInfo>)
	fun showExchangerInfo(info: ExchangerInfo)
}
