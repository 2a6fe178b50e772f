/*
 * ToastView callbacks for a code flow: message, sent, loading hidden and error.
 */
package app.wallet

import mvp.ToastView

interface WithdrawCodeView : ToastView {
	fun showVerifyMessage(message: String?)
	fun showCodeSent()
	fun hideCodeLoading()
	fun showCodeError(message: String?)
}
