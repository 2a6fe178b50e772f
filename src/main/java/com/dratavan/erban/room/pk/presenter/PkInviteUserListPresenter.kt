/*
 * Pages through PK invite room lists for an IPkInviteUserListView, either as a plain listing
 * through loadData or filtered by a search key through loadSearchData. Both fetch from PkModel and
 * share one page counter. refresh and search restart from page 1 and bump a generation counter, so
 * a reply that arrives after a restart is dropped. Later pages are fetched by calling the same
 * load method again without resetting.
 */
package com.dratavan.erban.room.pk.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.room.pk.model.PkModel
import java.util.concurrent.atomic.AtomicInteger
import view.IPkInviteUserListView

class PkInviteUserListPresenter : BaseMvpPresenter<IPkInviteUserListView>() {
    /**
     * Next page to request, shared by both load paths; it starts at 1 and advances only after a
     * non-empty page, so loading again after an empty page asks for the same page.
     */
    private val pageIndex = AtomicInteger(1)

    /**
     * Bumped by refresh() and search() so that responses to earlier requests are ignored.
     */
    private val requestGeneration = AtomicInteger(0)

    @SuppressLint("CheckResult")
    fun loadData() {
        // Captured before the request so the reply can be checked against restarts made since; a
        // paging call keeps the current generation, while refresh() increments it first.
        val generation = requestGeneration.get()
        PkModel.getPkInviteRoomList(page = pageIndex.get())
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ response ->
                if (generation != requestGeneration.get()) return@subscribe
                val key = response.pkInviteList
                // The page passed is the one just loaded, read before the increment below, e.g. 1
                // for the first reply after refresh().
                mvpView?.showInviteList(key, pageIndex.get())
                mvpView?.showInviteRecordList(response.pkInviteRecordList)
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
        val generation = requestGeneration.get()
        PkModel.searchPkInviteRoomList(page = pageIndex.get(), key = key)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ response ->
                if (generation != requestGeneration.get()) return@subscribe
                val inviteList = response.pkInviteList
                mvpView?.showInviteList(inviteList, pageIndex.get())
                mvpView?.showInviteRecordList(response.pkInviteRecordList)
                if (inviteList.isNotEmpty()) {
                    pageIndex.incrementAndGet()
                }
            }, { throwable ->
                throwable.printStackTrace()
                mvpView?.showToast(throwable.message)
            })
    }

    fun refresh() {
        requestGeneration.incrementAndGet()
        pageIndex.set(1)
        loadData()
    }

    fun search(key: String) {
        // Incrementing before resetting and loading lets the new search's own request capture the
        // new generation, while any reply still in flight for a previous key is discarded.
        requestGeneration.incrementAndGet()
        pageIndex.set(1)
        loadSearchData(key)
    }
}
