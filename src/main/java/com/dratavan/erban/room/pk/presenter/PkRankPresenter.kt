/*
 * Loads pages of a PK ranking for an IPkRankView and shows the caller's own rank next to each
 * page; i is handed to PkModel.pkRankList unchanged. refresh(i) restarts at page 1, and further
 * calls to loadData(i) fetch the following pages.
 */
package com.dratavan.erban.room.pk.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.room.pk.model.PkModel
import java.util.concurrent.atomic.AtomicInteger
import view.IPkRankView

class PkRankPresenter : BaseMvpPresenter<IPkRankView>() {
    val pageIndex = AtomicInteger(1)

    @SuppressLint("CheckResult")
    fun loadData(i: Int) {
        PkModel.pkRankList(i, page = pageIndex.get())
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ response ->
                mvpView?.showRankList(response.pkListVos, pageIndex.get())
                mvpView?.showSelfRank(response.selfListVo)
                // The page advances only when this reply had entries, so after an empty page the
                // same page is requested again.
                if (response.pkListVos.isNotEmpty()) {
                    pageIndex.incrementAndGet()
                }
            }, { throwable ->
                throwable.printStackTrace()
                mvpView?.showToast(throwable.message)
            })
    }

    fun refresh(i: Int) {
        pageIndex.set(1)
        loadData(i)
    }
}
