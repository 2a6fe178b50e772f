package app.wallet

import com.dratavan.xchat_android_core.withdraw.bean.ExchangerInfo
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo
import com.dratavan.xchat_android_core.withdraw.bean.WithdrwaListInfo
import mvp.ToastView

interface WithdrawListView : ToastView {
    fun showWithdrawInfo(info: WithdrawInfo?)
    fun showLoadError(throwable: Throwable?)
    /**
     * The list and each of its elements may be null, so implementations must handle both.
     */
    fun showWithdrawRecords(records: List<WithdrwaListInfo?>?)
	fun showExchangerInfo(info: ExchangerInfo?)
}
