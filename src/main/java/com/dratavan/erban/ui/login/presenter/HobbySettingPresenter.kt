/*
 * Loads recommended tags for the hobby screen and saves the user's chosen tags, each through
 * UserModel, with the subscription dropped once the presenter is destroyed. Results go to the
 * view, and errors are printed and shown as a toast.
 */
package com.dratavan.erban.ui.login.presenter

import android.annotation.SuppressLint
import mvpview.HobbySettingView
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.user.UserModel

class HobbySettingPresenter : BaseMvpPresenter<HobbySettingView>() {

    /**
     * 获取推荐标签列表
     */
    @SuppressLint("CheckResult")
    fun loadRecommendTags() {
        UserModel.get()
            .getRecommendTag()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ tags -> mvpView?.onGetRecommendTagSuccess(tags) })
            {
                it.printStackTrace()
                mvpView?.showToast(it.message)
            }
    }

    /**
     * 更新用户标签
     */
    @SuppressLint("CheckResult")
    fun updateRecommendTags(tags: String) {
        // Tags arrive already joined into one string; nothing here splits or checks them.
        UserModel.get()
            .updateRecommendTag(tags)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.onUpdateRecommendTagSuccess() })
            {
                it.printStackTrace()
                mvpView?.showToast(it.message)
            }
    }
}
