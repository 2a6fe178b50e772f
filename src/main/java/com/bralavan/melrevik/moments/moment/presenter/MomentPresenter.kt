/*
 * Drives a moment feed screen by loading paged moment lists and topic lists per tab, publishing
 * comments, following users and deleting moments, and passing each result or error message to the
 * attached MomentListView. Every request is composed with bindUntilEvent for the presenter's
 * DESTROY event. reload and loadMomentList share the paging state: reload may reset it, and
 * loadMomentList reads it to choose the page and advances it on success. For tab 1, loadTopics
 * starts loadConfession once the topic request ends.
 */
package com.bralavan.melrevik.moments.moment.presenter

import android.annotation.SuppressLint
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.core.moments.bean.Topic
import com.bralavan.melrevik.core.moments.moment.CommentModel
import com.bralavan.melrevik.core.moments.moment.MomentModel
import com.bralavan.melrevik.core.moments.topic.TopicModel
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.praise.FansLikeModel
import momentevent.MomentUnreadCountEvent
import io.reactivex.rxjava3.core.Single
import org.greenrobot.eventbus.EventBus
import app.moments.view.MomentListView
import java.util.concurrent.atomic.AtomicInteger

class MomentPresenter : BaseMvpPresenter<MomentListView>() {

    /**
     * Zero means no timestamp yet. It is only refreshed when tab 1 paging restarts, so the
     * three-hour window counts from the last restart, not from every load.
     */
    private var lastLoadTime = 0L
    /**
     * Page number for tabs 1 to 4; every other tab pages by nextCursor instead.
     */
    private var pageIndex = AtomicInteger(1)
    private var nextCursor: String? = null

    @SuppressLint("CheckResult")
    fun publishComment(momentId: Long, content: String) {
        // On success the view receives the request's result through onCommentInfo; on failure it
        // shows the error message.
        CommentModel.publishComment(momentId, content)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ getMvpView()?.onCommentInfo(it) }, {
                getMvpView()?.showToast(it.message)
                it.printStackTrace()
            })
    }

    fun reload(tabType: Int, topicId: String) {
        // Tabs other than 1 always restart from the first page, while tab 1 keeps its position
        // across reloads until it goes stale.
        if (tabType != 1) {
            pageIndex.set(1)
            nextCursor = null
        } else {
            // The first tab 1 reload only stamps the time, so the staleness check cannot fire on
            // that call.
            if (lastLoadTime <= 0) lastLoadTime = System.currentTimeMillis()
            // Restart paging once the last load is older than three hours
            if (System.currentTimeMillis() - lastLoadTime > 180 * 60 * 1000L) {
                lastLoadTime = System.currentTimeMillis()
                pageIndex.set(1)
                nextCursor = null
            }
        }
        if (tabType == 0) {
            MomentModel.setCurrentType(0)
            MomentModel.setSourceTag("")
            EventBus.getDefault().post(MomentUnreadCountEvent(0))
        }
        // Only tab 1 replaces the shown list on reload; other tabs pass false.
        loadMomentList(tabType, topicId, tabType == 1)
        loadTopics(tabType)
    }

    @SuppressLint("CheckResult")
    fun attentionUser(moment: MomentBean) {
        FansLikeModel.getInstance().likeUser(moment.uid, true)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe { _, err ->
                if (err == null) {
                    getMvpView()?.onUserMoments(moment.uid)
                } else {
                    err.printStackTrace()
                    getMvpView()?.showToast(err.message)
                }
            }
    }

    @SuppressLint("CheckResult")
    fun deleteMoment(index: Int, momentId: Long) {
        MomentModel.deleteMoment(momentId)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe { _, err ->
                if (err == null) {
                    getMvpView()?.onListUpdated(index, momentId)
                } else {
                    err.printStackTrace()
                    getMvpView()?.showToast(err.message)
                }
            }
    }

    @SuppressLint("CheckResult")
    fun loadTopics(tabType: Int) {
        // Tabs other than 0 and 1 emit an empty list, so the view still gets an onTopicList call.
        val source = when (tabType) {
            0 -> {
                TopicModel.getAttentionTopics(1)
            }
            1 -> {
                TopicModel.getRecommendTopics(1)
            }
            else -> {
                Single.just<List<Topic>>(mutableListOf())
            }
        }
        source.compose(bindUntilEvent(PresenterEvent.DESTROY))
            .doFinally {
                if (tabType == 1) {
                    loadConfession()
                }
            }
            .subscribe { topics, err ->
                if (err == null) {
                    getMvpView()?.onTopicList(topics!!, tabType)
                } else {
                    err.printStackTrace()
                    getMvpView()?.showToast(err.message)
                }
            }
    }

    @SuppressLint("CheckResult")
    fun loadConfession() {
        MomentModel.loadConfessionList(0, 50, 1)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                // An empty result and a failed request both end in onListEmpty.
                if (it.dynamicList.isEmpty()) {
                    getMvpView()?.onListEmpty()
                } else {
                    getMvpView()?.onMomentsAppended(it.dynamicList)
                }
            }, {
                getMvpView()?.onListEmpty()
                getMvpView()?.showToast(it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun loadMomentList(tabType: Int, topicId: String, clearList: Boolean) {
        val source = when (tabType) {
            1 -> {
                MomentModel.getRecommendMoments(pageIndex.get())
            }
            2 -> {
                MomentModel.getHotMoments(pageIndex.get())
            }
            3 -> {
                TopicModel.getTopicNewestMoments(topicId, pageIndex.get())
            }
            4 -> {
                TopicModel.getTopicRecommendMoments(topicId, pageIndex.get())
            }
            else -> {
                MomentModel.getFollowerMoments(nextCursor)
            }
        }
        source.compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                // The view gets the page number before it is advanced, so it sees the page that
                // was just loaded.
                getMvpView()?.onMomentList(it, pageIndex.get(), clearList)
                // An empty page leaves the page and cursor unchanged, so the next call repeats the
                // same request.
                if (it.dynamicList.isNotEmpty()) {
                    pageIndex.incrementAndGet()
                    nextCursor = it.nextDynamicId.toString()
                }
                // On tab 1 a short page wraps paging back to the start. For example, 12 items on
                // page 3 first advance the page to 4, then this resets it to 1.
                if (tabType == 1 && it.dynamicList.size < 20) {
                    pageIndex.set(1)
                    nextCursor = null
                }
            }, {
                // On failure the page is not advanced, and the view is told the current page.
                getMvpView()?.onListPage(pageIndex.get())
                getMvpView()?.showToast(it.message)
            })
    }

}
