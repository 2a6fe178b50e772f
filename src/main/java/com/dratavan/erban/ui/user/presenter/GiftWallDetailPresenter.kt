/*
 * Requests one gift wall's detail for a user and passes the result, or the error message, to the
 * attached view.
 */
package com.dratavan.erban.ui.user.presenter

import android.annotation.SuppressLint

import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.bills.RadishGiftModel

import contract.GiftWallDetailView

class GiftWallDetailPresenter : BaseMvpPresenter<GiftWallDetailView>() {

    @SuppressLint("CheckResult")
    fun loadGiftWallDetail(uid: Long, giftWallId: Int) {
        // The request is bound to the DESTROY event, and the mvpView?. calls skip delivery when no
        // view is attached.
        RadishGiftModel.get().getGiftWallDetail(uid, giftWallId)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { info -> mvpView?.showGiftWallInfo(info) },
                { error ->
                    mvpView?.showError(error.message)
                    error.printStackTrace()
                }
            )
    }
}
