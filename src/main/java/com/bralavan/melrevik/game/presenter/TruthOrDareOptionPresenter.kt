/*
 * Loads, resets and updates the truth-or-dare option list through GameModel, each request bound to
 * PresenterEvent.DESTROY. Load and reset both pass the returned list straight to showOptions,
 * while update reports only success through onSaveSuccess. Every failure prints the stack trace
 * and toasts its message.
 */
package com.bralavan.melrevik.game.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.game.GameModel
import gameview.TruthOrDareOptionView

class TruthOrDareOptionPresenter : BaseMvpPresenter<TruthOrDareOptionView?>() {
    @SuppressLint("CheckResult")
    fun loadData() {
        GameModel
            .getTruthOrDareOptionList()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                mMvpView?.showOptions(it)
            }) { throwable ->
                throwable.printStackTrace()
                mvpView?.showToast(throwable.message)
            }
    }

    @SuppressLint("CheckResult")
    fun resetToDefault() {
        GameModel
            .resetTruthOrDareOptionList()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                // Reset ends in the same view call as loadData, so the view shows the list that
                // the reset request returns.
                mMvpView?.showOptions(it)
            }) { throwable ->
                throwable.printStackTrace()
                mvpView?.showToast(throwable.message)
            }
    }

    @SuppressLint("CheckResult")
    fun updateData(optionName: String) {
        GameModel
            .updateTruthOrDareOptionList(optionName = optionName)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ _ ->
                mvpView?.onSaveSuccess()
            }) { throwable ->
                throwable.printStackTrace()
                mvpView?.showToast(throwable.message)
                // Only this error path calls hideLoading. The success path leaves that to the
                // view's onSaveSuccess.
                mvpView?.hideLoading()
            }
    }
}
