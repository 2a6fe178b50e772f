/*
 * Sends the user's feedback text and contact details through HomeModel, tagged with the current
 * uid from AuthModel, and reports the outcome to the FeedbackView.
 */
package com.dratavan.erban.ui.setting.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.home.model.HomeModel
import feedback.FeedbackView

class FeedbackPresenter : BaseMvpPresenter<FeedbackView>() {

    /**
     * 意见提交
     *
     * @param content 意见内容
     * @param contact 联系方式
     */
    @SuppressLint("CheckResult")
    fun commitFeedback(content: String?, contact: String?) {
        // Both strings may be null and are passed on unchecked; success calls onFeedbackSubmitted,
        // while failure only hands the error message to hideLoading, all bound until DESTROY.
        HomeModel.get().commitFeedback(AuthModel.get().getCurrentUid(), content, contact)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                mvpView?.onFeedbackSubmitted()
            }) { throwable -> mMvpView?.hideLoading(throwable.message) }
    }
}
