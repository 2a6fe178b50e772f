/*
 * Fetches the current user's room footprint history from NewHomeFragmentModel, 20 per page.
 * Blocked rooms are removed from both the footprint list and the follow list. The result then goes
 * to FootPrintView with its page number, and the subscription ends on presenter DESTROY.
 */
package com.dratavan.erban.home.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.home.NewHomeFragmentModel
import app.home.view.FootPrintView
import app.roomblock.removeBlockedRooms

class PartyRoomHistoryPresenter : BaseMvpPresenter<FootPrintView>() {

    @SuppressLint("CheckResult")
    fun getRoomFootprintList(page: Int) {
        NewHomeFragmentModel.getInstance()
                .getHomeFootPrintHistoryInfo(AuthModel.get().currentUid, page, 20)
                .map {
                    // Filtering runs inside map, before the view sees the object. Any return value
                    // from removeBlockedRooms is discarded, so only in-place changes to these
                    // lists take effect.
                    removeBlockedRooms(it.footprintRooms)
                    removeBlockedRooms(it.follows)
                    it
                }
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    mvpView?.showFootPrints(it, page)
                }, {
                    // On error the view gets the message, which may be null.
                    mvpView?.showMessage(it.message)
                    it.printStackTrace()
                })

    }
}
