/*
 * Loads the popular list from HomeModel and sends it to VoiceMatchView2 with the page number,
 * until the presenter reaches DESTROY.
 */
package com.dratavan.erban.home.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.home.model.HomeModel
import app.home.view.VoiceMatchView2

class InfluencePresenter : BaseMvpPresenter<VoiceMatchView2>() {

    @SuppressLint("CheckResult")
    fun loadData(page: Int) {

        HomeModel.get()
            .popularList
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                // The page is not passed to the request. It is only handed back to the view along
                // with the result.
                mvpView?.showVoiceMatches(it, page)
            }, {
                mvpView?.showVoiceMatchError(it.message)
                it.printStackTrace()
            })
    }


}
