/*
 * Reads and updates the current user's chat permission setting and reports the outcome to the
 * view. Both requests are bound to the presenter's DESTROY event. On failure, the throwable's
 * message is sent to showError.
 */
package com.dratavan.erban.ui.im.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.chat.model.ChatModel
import view.MsgSettingView

/**
 * 聊天设置
 *
 */
class MsgSettingPresenter : BaseMvpPresenter<MsgSettingView>() {

    /**
     * 修改聊天权限
     */
    @SuppressLint("CheckResult")
    fun updateChatLimit(chatLimit: Int) {
        ChatModel.updateUsrChat(AuthModel.get().currentUid, chatLimit)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                // The view receives the chatLimit that was requested, not a value from the
                // response, and only after the update succeeds.
                mvpView?.applyChatLimit(chatLimit)
            }) { throwable ->
                mvpView?.showError(throwable.message)
            }
    }

    /**
     * 获取用户聊天信息
     */
    @SuppressLint("CheckResult")
    fun loadUserChatSetting() {
        ChatModel.userChatSetting()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ checkLikeInfo ->
                mvpView?.showChatLimit(checkLikeInfo)
            }) { throwable -> mvpView?.showError(throwable.message) }
    }
}
