/*
 * Requests a password reset with a new password and a token through AuthModel, and reports success
 * or failure to the view until the presenter is destroyed.
 */
package com.dratavan.erban.ui.login.presenter

import android.annotation.SuppressLint
import mvpview.ForgetPswView
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.auth.AuthModel

/**
 * 忘记密码
 */
class ForgetPswPresenter : BaseMvpPresenter<ForgetPswView>() {
    /**
     * 重置新密码
     * @param password  新密码
     */
    @SuppressLint("CheckResult")
    fun resetPassword(password: String, token: String) {
        // Token goes first and password second, the reverse of this method's own parameter order.
        AuthModel.get().requestResetPsw(token, password)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ _ -> mvpView.onSuccess() },
                        { throwable ->
                            mvpView.showToast(throwable.message)
                            mvpView.onFailure()
                        })
    }
}
