/*
 * Issues three separate requests for the medal level screen: the worn medal list, a user's
 * profile, and wearing or removing a medal. Each request is composed with
 * bindUntilEvent(PresenterEvent.DESTROY), and its result goes to MedalLevelView. The methods share
 * no state, so they can be called in any order.
 */
package com.dratavan.erban.medal.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.medal.bean.HonorMedal
import com.dratavan.xchat_android_core.medal.model.MedalModel
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.UserInfo
import com.dratavan.xchat_android_library.utils.ToastUtils2
import medal.MedalLevelView

/**
 * 勋章等级Presenter
 */
class MedalLevelPresenter : BaseMvpPresenter<MedalLevelView>() {

    /**
     * 拉取佩戴的勋章列表
     */
    @SuppressLint("CheckResult")
    fun loadMedalWearList() {
        // The worn list takes no uid, so which user it belongs to is decided inside MedalModel.
        MedalModel.medalWearList()
                .compose<List<HonorMedal>>(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    mMvpView?.showMedals(it)
                }, {
                    // Failures here show a toast instead of calling the view, so the screen gets
                    // no error callback for this request.
                    ToastUtils2.showToast(it?.message)
                    it.printStackTrace()
                })
    }

    /**
     * 请求用户信息
     */
    @SuppressLint("CheckResult")
    fun loadUserInfo(uid: Long) {
        // The profile comes from UserModel rather than MedalModel and is delivered unchanged to
        // onUserInfoLoaded.
        UserModel.get()
                .getUserInfo(uid)
                .compose<UserInfo>(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    mMvpView?.onUserInfoLoaded(it)
                }, {
                    ToastUtils2.showToast(it?.message)
                    it.printStackTrace()
                })
    }

    /**
     * 使用或取消使用勋章
     * @param operate       true使用，false取消
     */
    @SuppressLint("CheckResult")
    fun useHonor(uid: Long, operate: Boolean) {
        MedalModel.honorUse(uid, operate)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    // The view is told the requested operate value, not a value read from the
                    // server response, so onWearResult(true) means the wear request succeeded.
                    mMvpView?.onWearResult(operate)
                }, {
                    mMvpView?.showError(it.message)
                    it.printStackTrace()
                })
    }
}
