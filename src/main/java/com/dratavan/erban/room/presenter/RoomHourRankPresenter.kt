/*
 * Backs a room's hourly rank panel by fetching the current room's rank list and running a
 * one-second countdown, sending both results to the attached view. Both streams stop when the
 * presenter is destroyed, and the countdown's subscription is kept so a new one can cancel the
 * old.
 */
package com.dratavan.erban.room.presenter

import android.annotation.SuppressLint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.room.view.RoomHourRankView
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.HourRankInfo
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RoomHourRankPresenter : BaseMvpPresenter<RoomHourRankView>() {

    var disposable: Disposable? = null

    @SuppressLint("CheckResult")
    fun requestHourRank(hourType: Int) {
        // The room id is read from the shared room data at call time, and a failure passes its
        // message, which may be null, to the view.
        ChatRoomManager.getModel().getHourRankList(AvRoomDataManager.get().roomUid,hourType)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ info: HourRankInfo ->
                    mvpView?.showHourRank(info)
                }, { e: Throwable ->
                    mvpView?.showRankError(e.message)
                    e.printStackTrace()
                })
    }


    @SuppressLint("CheckResult")
    fun startCountDownTime(time: Long) {
        // A zero or negative time starts nothing and leaves any running countdown alone.
        if (time <= 0) {
            return
        }

        // Cancels the previous countdown so two never update the view at once.
        disposable?.dispose()
        // Ticks once per second and reports the seconds remaining until time runs out
        val countDown = Flowable.intervalRange(1, time, 0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<Long>(bindUntilEvent(PresenterEvent.DESTROY))
                .doOnComplete { mvpView?.showRankPosition(0) }
        disposable = countDown.subscribe({ sec: Long ->
            var sec = sec
            // For time = 5, ticks 1 to 5 become 4, 3, 2, 1, 0, with the first shown at once, and
            // completion then sends 0 again.
            sec = time - sec
            mvpView?.showRankPosition(sec.toInt())
        }) { e -> e.printStackTrace() }
    }
}
