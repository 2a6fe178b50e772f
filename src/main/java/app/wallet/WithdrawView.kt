/*
 * ToastView callbacks for completion, submission status with message, a nullable WithdrawInfo list
 * with description, and plain messages.
 */
package app.wallet

import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo
import mvp.ToastView

interface WithdrawView : ToastView {
    fun onWithdrawComplete()
    fun onWithdrawSubmitted(status: String?, message: String?)
    fun showWithdrawList(withdrawInfo: List<WithdrawInfo>?, description: String?)
    fun showMessage(errorMessage: String?)
}
