/*
 * Fetches one user's honor medals from MedalModel and forwards the AchievementMedal result or the
 * failure message to the attached HonorView. Both callbacks use a null-safe view reference, and
 * the request is tied to the presenter's DESTROY event through bindUntilEvent.
 */
package com.dratavan.erban.medal.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.medal.bean.AchievementMedal
import com.dratavan.xchat_android_core.medal.model.MedalModel
import medal.HonorView

/**
 * 勋章荣耀Presenter
 */
class MedalHonorPresenter : BaseMvpPresenter<HonorView>() {

    /**
     * 拉取勋章荣耀列表数据
     */
    @SuppressLint("CheckResult")
    fun loadHonorList(uid: Long) {
        MedalModel.honorList(uid)
                .compose<AchievementMedal>(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    mMvpView?.onHonorMedalLoaded(it)
                }, {
                    mMvpView?.onHonorMedalFailed(it.message)
                    it.printStackTrace()
                })
    }
}
