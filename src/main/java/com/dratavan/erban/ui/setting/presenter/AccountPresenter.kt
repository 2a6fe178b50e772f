/*
 * Checks through AuthModel whether the current account has a phone bound and, when that check
 * succeeds, has the AccountView show the bound-phone state.
 */
package com.dratavan.erban.ui.setting.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.auth.AuthModel
import hf.AccountView

class AccountPresenter : BaseMvpPresenter<AccountView>() {

    /**
     * 判断是否绑定手机号
     */
    @SuppressLint("CheckResult")
    fun getBindPhoneState() {

        // The emitted value is not read: any success calls showBindPhone and any error calls
        // showError, until DESTROY.
        AuthModel.get().isBindPhone()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                (mMvpView as AccountView?)?.showBindPhone()
            }) { throwable -> (mMvpView as AccountView?)?.showError(throwable) }
    }
}
