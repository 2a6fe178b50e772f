/*
 * Forwards blind-box match actions from the view to MatchModel and routes each result back to the
 * attached BlindBoxMatchView. Every request is bound with bindUntilEvent(PresenterEvent.DESTROY),
 * so its subscription ends at the presenter's destroy event. Each callback goes through mvpView?.,
 * so a detached view is skipped.
 */
package com.dratavan.erban.box.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.box.model.MatchModel
import boxview.BlindBoxMatchView

class BlindBoxMatchPresenter : BaseMvpPresenter<BlindBoxMatchView>(){
    @SuppressLint("CheckResult")
    fun cancelDayLoveMatch(boxId: Long){
        MatchModel.cancelDayLoveMatch(boxId)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                mvpView?.resetButtons()
            },{
                mvpView?.showToast(it.message)
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun updateMatchStatus( boolean: Boolean){
        // Maps the toggle to a status code: true sends 1 and false sends 2.
        val status = if (boolean) 1 else 2
        MatchModel.changeAutoMatch(status)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe()
    }

    @SuppressLint("CheckResult")
    fun getDayLoveEntrance(){
        MatchModel.getDayLoveEntrance()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                mvpView?.showMatchInfo(it)
            },{
                mvpView?.showToast(it.message)
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun saveDayLoveData(uid: Long, voiceLink : String?, voiceLength: Int?,
                        timbre : String?, timbreId : Int?, province: String?, city: String?, auditStatus: Int? ) {

        MatchModel.saveDayLoveData(uid, voiceLink, voiceLength, timbre,
            timbreId, province, city, auditStatus)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                mvpView?.onPoolIdReceived(it)
            },{
                // Failures of the save go to showMessage, while the other requests here use
                // showToast.
                mvpView?.showMessage(it.message)
                it.printStackTrace()
            })
    }

}
