/*
 * Loads one page of a moment's gift records, 20 per page, and passes either the list or the error
 * message to the attached view.
 */
package com.bralavan.melrevik.moments.sendgift.presenter

import android.annotation.SuppressLint
import com.bralavan.melrevik.core.moments.publish.PublishModel
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import mvp.SendGiftRankView

/**
 * 朋友圈礼物榜单
 **/
class SendGiftRankListPresenter : BaseMvpPresenter<SendGiftRankView>() {
    @SuppressLint("CheckResult")
    fun loadGiftRankList(momentsId: Long, pageNum: Int) {
        // The subscription ends at the presenter's DESTROY event. pageNum goes back to the view
        // with the list, and the view is reached through ?., so a null view shows nothing.
        PublishModel.instance.getGiftRecord(momentsId, pageNum, 20)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                {
                    mMvpView?.showGiftRankList(it, pageNum)
                },
                {
                    mMvpView?.showError(it.message)
                    it.printStackTrace()
                }
            )
    }
}
