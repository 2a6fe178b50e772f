/*
 * Pages through recommended topics of one type, keeping the next page number between calls. reload
 * resets that counter to 1 and then loads.
 */
package com.bralavan.melrevik.moments.topic.presenter

import android.annotation.SuppressLint
import com.bralavan.melrevik.core.moments.topic.TopicModel
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import topicview.TopicListView
import java.util.concurrent.atomic.AtomicInteger

class TopicListPresenter : BaseMvpPresenter<TopicListView>() {

    /**
     * Next page to request, starting at 1.
     */
    private var page = AtomicInteger(1)

    @SuppressLint("CheckResult")
    fun loadData(type: Int) {
        TopicModel.instance
            .getTypedRecommendTopics(type, page.get())
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe { list, e ->
                if (e == null) {
                    // The view gets the page number before the increment: the first load shows
                    // page 1, then the counter becomes 2. An empty list leaves the counter
                    // unchanged, so the next call asks for the same page again.
                    mvpView?.showTopicList(list, page.get())
                    if (list!!.isNotEmpty())
                        page.incrementAndGet()
                } else {
                    mvpView?.showToast(e.message)
                }
            }
    }

    fun reload(type: Int) {
        // Reset comes before the request so that it asks for page 1.
        page.set(1)
        loadData(type)
    }

}
