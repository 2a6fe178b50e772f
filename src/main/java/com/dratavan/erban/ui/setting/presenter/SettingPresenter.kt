/*
 * Backs the settings screen by loading withdrawal info and the current user's profile, toggling
 * invisible room entry and running logout. Every request except logout is bound to
 * PresenterEvent.DESTROY and delivers its result to the SettingView. A successful invisibility
 * switch chains into updateUserInfo, so the view gets the switch result first and then the
 * refreshed profile.
 */
package com.dratavan.erban.ui.setting.presenter

import event.LoginStateEvent
import android.annotation.SuppressLint
import com.solnobex.android.asmr.app.VoiceApplication
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.withdraw.WithdrawModel
import setting.SettingView
import app.notify.popup.ActivityStackManager

class SettingPresenter : BaseMvpPresenter<SettingView>() {

    /**
     * 获取提现用户信息
     */
    @SuppressLint("CheckResult")
    fun getWithdrawUserInfo() {
        // Failures are only printed; the view gets no call and keeps whatever it showed before.
        WithdrawModel.get().getWithdrawUserInfo(AuthModel.get().getCurrentUid())
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ withdrawInfo ->
                (mMvpView as SettingView?)?.showWithdrawInfo(withdrawInfo)
            }, { throwable -> throwable.printStackTrace() })
    }

    /**
     * Logout 退出
     */
    @SuppressLint("CheckResult")
    fun onLoginOut() {
        // Local teardown happens first: playback is released and a logged-out LoginStateEvent is
        // posted before the server logout is requested.
        VoiceApplication.getInstance().releasePlayer()
        org.greenrobot.eventbus.EventBus.getDefault().post(LoginStateEvent().setState(false))
        // This subscription has no lifecycle binding and ignores the result; errors are only
        // printed.
        AuthModel.get().logout()
            .subscribe { _, throwable: Throwable? ->
                if (throwable != null) {
                    throwable.printStackTrace()
                }
            }

        // Runs right after subscribing, without waiting for logout to finish, and leaves only the
        // main activity open.
        ActivityStackManager.getInstance().finishAllExceptMain()
    }

    /**
     * 进场隐身
     */
    @SuppressLint("CheckResult")
    fun switchEnterRoomInvisible(isInvisible: Boolean) {
        UserModel.get().hideEnterRoom(AuthModel.get().getCurrentUid(), isInvisible)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                (mMvpView as SettingView?)?.onHideEnterUpdated(isInvisible)
                // a user info read before the switch reached the server would show the old state
                // (and the next tap would send it again): read it back after the switch
                updateUserInfo()
            }, { throwable -> (mMvpView as SettingView?)?.showToast(throwable.message) })
    }

    /**
     * 更新用户个人信息
     */
    @SuppressLint("CheckResult")
    fun updateUserInfo() {
        UserModel.get().updateCurrentUserInfo()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ userInfo ->
                (mMvpView as SettingView?)?.onUserInfoLoaded(userInfo)
            }, { throwable -> throwable.printStackTrace() })
    }
}
