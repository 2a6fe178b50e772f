/*
 * Loads the match entrance info and the anchors that can be chosen for the shop screen, then
 * submits the chosen uids as a match request through MatchModel. Each request is bound to the
 * presenter's DESTROY event and reports back through the nullable mvpView, so results that arrive
 * after the view detaches are dropped.
 */
package com.dratavan.erban.box.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.box.model.MatchModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import boxview.BlindBoxShopMatchView
import java.util.concurrent.TimeUnit

class BlindBoxShopMatchPresenter : BaseMvpPresenter<BlindBoxShopMatchView>() {

    @SuppressLint("CheckResult")
    fun getDayLoveEntrance() {
        MatchModel.getDayLoveEntrance()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                mvpView?.showMatchInfo(it)
            }, {
                mvpView?.showToast(it.message)
                it.printStackTrace()
            })
    }

    /**
     * The defaults leave every filter null and localFlag false, so a bare call passes those values
     * to MatchModel unchanged.
     */
    @SuppressLint("CheckResult")
    fun selectDayLoveAnchor(
        gender: Int? = null,
        timbre: String? = null,
        timbreId: Int? = null,
        localFlag: Boolean? = false
    ) {
        MatchModel.selectDayLoveAnchor(gender, timbre, timbreId, localFlag)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                mvpView?.onAnchorsLoaded(it)
            }, {
                mvpView?.showToast(it.message)
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun userDayLoveMatch(uids: String) {
        MatchModel.userDayLoveMatch(uids)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .delay(1800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A call that completes can still carry a failed result, and then its code and
                // message go to onMatchError.
                if (it.isSuccess) {
                    mvpView?.onMatchSuccess(it.data)
                } else {
                    mvpView?.onMatchError(it.code, it.message)
                }
            }, {
                // Stream errors have no server code, so 0 is passed.
                mvpView?.onMatchError(0, it.message)
                it.printStackTrace()
            })
    }
}
