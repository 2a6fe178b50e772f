/*
 * Loads a user's medal wall and either shows its records or asks the view to remove its fragment.
 */
package com.dratavan.erban.ui.user.presenter

import android.annotation.SuppressLint

import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.medal.model.MedalModel

import medalwall.UserMedalWallView

class UserMedalWallPresenter : BaseMvpPresenter<UserMedalWallView>() {

    @SuppressLint("CheckResult")
    fun loadUserMedalWall(uid: Long) {
        MedalModel.medalWall(uid)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { medalWall ->
                    val medals = medalWall.records
                    // An empty record list and a failed request both end in removeFragment, so the
                    // fragment is removed rather than shown empty when there are no medals or the
                    // load fails.
                    if (medals.isEmpty()) {
                        mvpView.removeFragment()
                    } else {
                        mvpView.showMedals(medals)
                    }
                },
                { error ->
                    mvpView.removeFragment()
                    error.printStackTrace()
                }
            )
    }
}
