/*
 * Each public method starts one SearchModel request and hands the outcome to the attached
 * SearchView through safe calls. User and audio searches share one page counter; the restart
 * methods reset it to 1, and it advances only after a page that has items. Room, video and
 * composite searches leave it alone. Composite results are split into ordered, typed groups before
 * they reach the view.
 */
package com.dratavan.erban.search.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.search.db.bean.CompositeSearchResult
import com.dratavan.xchat_android_core.search.db.bean.SearchDataInfo
import com.dratavan.xchat_android_core.search.db.bean.SearchRecommendWord
import com.dratavan.xchat_android_core.search.model.SearchModel
import com.dratavan.xchat_android_library.utils.CollectionUtils
import searchresult.SearchResultGroup
import searchview.SearchView
import java.util.concurrent.atomic.AtomicInteger

class SearchPresenter : BaseMvpPresenter<SearchView>() {

    /**
     * Next page for user and audio searches. Both types share it, so switching type without a
     * restart carries the page number over.
     */
    private val page = AtomicInteger(1)

    /**
     * 重新搜索音频
     */
    fun restartAudioSearch(s: String) {
        page.set(1)
        searchAudio(s)
    }

    /**
     * 重新搜索用户
     */
    fun restartUserSearch(s: String) {
        page.set(1)
        searchUsers(s)
    }

    /**
     * 保存搜索关键字
     */
    @SuppressLint("CheckResult")
    fun saveKeyword(s: String) {
        SearchModel.getInstance().insertSearchTv(s)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe { _, throwable ->
                if (null == throwable) {
                    // On success the view gets back the keyword that was stored. A failure sends a
                    // fixed message, not the exception's.
                    mvpView?.showKeywordSaved(s)
                } else {
                    mvpView?.onError("saveKeyword error")
                }
            }
    }

    /**
     * 搜索用户或音频
     */
    @SuppressLint("CheckResult")
    fun searchByType(s: String, type: Int) {
        // The page is read once to build the request and again in the callback. Example: after
        // restartUserSearch the request asks for page 1. A reply with users is shown as page 1 and
        // moves the counter to 2, so the next searchUsers asks for page 2. An empty reply leaves
        // the counter at 1, and the same page is asked for again.
        SearchModel.getInstance()
            .searchUserOrAudio(s, type, page.get(), AuthModel.get().currentUid.toString())
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe { searchBean: SearchDataInfo?, throwable: Throwable? ->
                if (throwable == null) {
                    mvpView?.showSearchResult(searchBean!!, page.get())
                    val audioVoList = searchBean?.searchAudioVoList
                    // Audio searches (type 2) and user searches (type 1) that return items
                    // advance the page.
                    if ((type == 2 && !CollectionUtils.isEmpty(audioVoList)) ||
                        (type == 1 && !CollectionUtils.isEmpty(searchBean?.searchVoList))) {
                        // Types other than 1 and 2 are accepted but never move the counter.
                        page.incrementAndGet()
                    }
                } else {
                    mvpView?.onError(throwable.message)
                }
            }
    }

    /**
     * 搜索音频
     */
    fun searchAudio(s: String) {
        searchByType(s, 2)
    }

    /**
     * 加载搜索历史
     */
    @SuppressLint("CheckResult")
    fun loadSearchHistory() {
        // Unlike the other requests, this one is not bound to the DESTROY event, so its result
        // relies only on the safe call on mvpView.
        SearchModel.getInstance()
            .keyWordList.subscribe { words, throwable ->
                if (null == throwable) {
                    mvpView?.showSearchHistory(words)
                } else {
                    mvpView?.onError(throwable.message)
                }
            }
    }

    /**
     * 搜索房间
     *
     * @param s 搜索的内容
     */
    @SuppressLint("CheckResult")
    fun searchRooms(s: String) {
        SearchModel.getInstance()
            .searchRoom(s)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe { searchBeans, throwable ->
                if (throwable == null) {
                    // Rooms are wrapped as the searchVoList of a new SearchDataInfo, so the view
                    // receives them through showSearchResult. The page passed is the shared
                    // counter, which this search neither resets nor advances.
                    val dataInfo = SearchDataInfo()
                    dataInfo.searchVoList = searchBeans
                    mvpView?.showSearchResult(dataInfo, page.get())
                } else {
                    mvpView?.onError(throwable.message)
                }
            }
    }

    /**
     * 搜索用户
     */
    fun searchUsers(s: String) {
        searchByType(s, 1)
    }

    @SuppressLint("CheckResult")
    fun clearSearchHistory() {
        SearchModel.getInstance().removeAllSearch()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe { _, throwable ->
                if (null == throwable) {
                    mvpView?.showHistoryCleared()
                } else {
                    mvpView?.onError("clearSearchHistory error")
                }
            }
    }

    @SuppressLint("CheckResult")
    fun searchComposite(key: String) {
        SearchModel.getInstance()
            .compositeSearch(key)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ newResult: CompositeSearchResult ->
                val groups = mutableListOf<SearchResultGroup<Any>>()

                // 顺序：用户(0) -> 房间(1) -> 音频(2) -> 视频(3)

                // 1. 用户
                if (!newResult.userList.isNullOrEmpty()) {
                    groups.add(SearchResultGroup(newResult.userList, 0))
                }

                // 2. 房间
                if (!newResult.roomList.isNullOrEmpty()) {
                    groups.add(SearchResultGroup(newResult.roomList, 1))
                }

                // 3. 音频
                if (!newResult.audioList.isNullOrEmpty()) {
                    groups.add(SearchResultGroup(newResult.audioList, 2))
                }

                // 4. 视频
                if (!newResult.videoList.isNullOrEmpty()) {
                    groups.add(SearchResultGroup(newResult.videoList, 3))
                }

                // The groups reach the view before the raw result, and both are sent even when the
                // group list is empty.
                mvpView?.showResultGroups(groups)
                mvpView?.showCompositeResult(newResult)
            }, { throwable: Throwable ->
                mvpView?.showToast(throwable.message)
                // A composite failure is shown as a toast, not through onError, and is also
                // printed.
                throwable.printStackTrace()
            })

    }

    @SuppressLint("CheckResult")
    fun searchUserRoom(key: String) {
        SearchModel.getInstance()
            .getSearchUserRoom(key)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe { info, throwable ->
                if (null == throwable) {
                    mvpView?.showUserRoom(info)
                } else {
                    mvpView?.onError(throwable.message)
                    throwable.printStackTrace()
                }
            }
    }

    @SuppressLint("CheckResult")
    fun searchVideo(key: String, pageNum: Int) {
        // The page number comes from the caller; the shared counter is not used.
        SearchModel.getInstance()
            .getSearchVideo(key, pageNum)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe { info, throwable ->
                if (null == throwable) {
                    mvpView?.showVideoSearch(info)
                } else {
                    mvpView?.onError(throwable.message)
                    throwable.printStackTrace()
                }
            }
    }

    /**
     * 加载搜索推荐词
     */
    @SuppressLint("CheckResult")
    fun loadRecommendWords() {
        SearchModel.getInstance().loadSearchRecommendWord()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { data: List<SearchRecommendWord>? ->
                    if (data.isNullOrEmpty()) {
                        return@subscribe
                    }
                    mvpView?.onRecommendWordsLoaded(data)
                },
                { throwable: Throwable ->
                    mvpView?.showToast(throwable.message)
                }
            )
    }
}
