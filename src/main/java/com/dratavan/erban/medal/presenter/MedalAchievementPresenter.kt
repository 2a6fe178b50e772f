/*
 * Fetches one user's achievement medals from MedalModel and passes the AchievementMedal result to
 * the attached AchievementView, or passes the error message on failure. The subscription is
 * composed with bindUntilEvent(PresenterEvent.DESTROY), which ties the request's lifetime to the
 * presenter's DESTROY event.
 */
package com.dratavan.erban.medal.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.medal.bean.AchievementMedal
import com.dratavan.xchat_android_core.medal.model.MedalModel
import medal.AchievementView

/**
 * 成就勋章Presenter
 */
class MedalAchievementPresenter : BaseMvpPresenter<AchievementView>() {

    /**
     * 拉取成就勋章列表数据
     */
    @SuppressLint("CheckResult")
    fun loadAchievementList(uid: Long) {
        MedalModel.achievementList(uid)
                .compose<AchievementMedal>(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    mMvpView.onAchievementMedalLoaded(it)
                }, {
                    // On failure the view only receives the throwable's message, which may be
                    // null, and the stack trace is printed afterwards.
                    mMvpView?.onAchievementMedalFailed(it.message)
                    it.printStackTrace()
                })
    }
}
