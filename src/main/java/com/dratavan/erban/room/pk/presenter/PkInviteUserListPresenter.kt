package com.dratavan.erban.room.pk.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.room.pk.model.PkModel
import java.util.concurrent.atomic.AtomicInteger
import view.IPkInviteUserListView

class PkInviteUserListPresenter : BaseMvpPresenter<IPkInviteUserListView>() {
    /**
     * Page number for the next request. It starts at 1 and only moves forward after a page that is
     * not empty.
     */
    private val pageIndex = AtomicInteger(1)

    @SuppressLint("CheckResult")
    fun loadData() {
        PkModel.getPkInviteRoomList(page = pageIndex.get())
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ response ->
                val key = response.pkInviteList
                // This is read before the increment, so the view gets the number of the page just
                // loaded. A value of 1 means a fresh list.
                mvpView?.showInviteList(key, pageIndex.get())
                mvpView?.showInviteRecordList(response.pkInviteRecordList)
                // An empty page leaves the index unchanged, so the next load asks for the same
                // page again.
                if (key.isNotEmpty()) {
                    pageIndex.incrementAndGet()
                }
            }, { throwable ->
                throwable.printStackTrace()
                mvpView?.showToast(throwable.message)
            })
    }

    @SuppressLint("CheckResult")
    fun loadSearchData(key: String) {
        // This shares pageIndex with loadData, so search() resets it to 1 whenever the keyword
        // changes.
        PkModel.searchPkInviteRoomList(page = pageIndex.get(), key = key)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ response ->
                val key2 = response.pkInviteList
                mvpView?.showInviteList(key2, pageIndex.get())
                mvpView?.showInviteRecordList(response.pkInviteRecordList)
                if (key2.isNotEmpty()) {
                    pageIndex.incrementAndGet()
                }
            }, { throwable ->
                throwable.printStackTrace()
                mvpView?.showToast(throwable.message)
            })
    }

    fun refresh() {
        pageIndex.set(1)
        loadData()
    }

    fun search(key: String) {
        pageIndex.set(1)
        loadSearchData(key)
    }
}
