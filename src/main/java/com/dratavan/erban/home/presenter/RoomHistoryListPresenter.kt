/*
 * Clears and pages through the current user's room footprint history through NewHomeFragmentModel,
 * and reports results to FootPrintPageView. A successful clear is not handed to the view. It is
 * posted as ClearRoomFootPrintEvent on the default EventBus, so any registered subscriber can
 * react.
 */
package com.dratavan.erban.home.presenter

import event.ClearRoomFootPrintEvent
import android.annotation.SuppressLint
import app.home.view.FootPrintPageView
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.home.NewHomeFragmentModel
import org.greenrobot.eventbus.EventBus

class RoomHistoryListPresenter : BaseMvpPresenter<FootPrintPageView>() {

    @SuppressLint("CheckResult")
    public fun clearRoomFootPrint() {
        // Here the uid is sent as a string, while getRoomFootprintList passes it unconverted.
        NewHomeFragmentModel.getInstance().clearRoomFootPrint(AuthModel.get().currentUid.toString())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    EventBus.getDefault().post(ClearRoomFootPrintEvent())
                }, {
                    mvpView?.showMoreError(it.message)
                    it.printStackTrace()
                })
    }

    @SuppressLint("CheckResult")
    public fun getRoomFootprintList(page:Int) {
        // Pages hold 20 entries, and the page number is handed back to showFootPrints with the
        // result.
        NewHomeFragmentModel.getInstance().getHomeFootPrintHistoryInfo(AuthModel.get().currentUid,page,20)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    mvpView?.showFootPrints(it,page)
                }, {
                    // Paging failures go to showMessage, while clear failures go to showMoreError.
                    mvpView?.showMessage(it.message)
                    it.printStackTrace()
                })
    }
}
