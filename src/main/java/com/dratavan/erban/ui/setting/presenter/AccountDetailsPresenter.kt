/*
 * Unbinds a third-party account through UserModel and tells the attached AccountDetailsView
 * whether it worked.
 */
package com.dratavan.erban.ui.setting.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.user.UserModel
import hf.AccountDetailsView

class AccountDetailsPresenter : BaseMvpPresenter<AccountDetailsView>() {

    /**
     * 解绑第三方账号
     */
    @SuppressLint("CheckResult")
    fun removeAccount(thirdType: Int) {
        // The stream is bound until PresenterEvent.DESTROY; success ignores the emitted value and
        // calls onUnbindSuccess, and failure passes the throwable to showError.
        UserModel.get().unbindThird(thirdType)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                mvpView?.onUnbindSuccess()
            }) { throwable -> mvpView?.showError(throwable) }
    }
}
