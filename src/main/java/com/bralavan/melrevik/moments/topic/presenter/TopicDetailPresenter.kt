/*
 * Connects TopicDetailView to TopicModel: one call fetches a topic's details and the other follows
 * or unfollows it. Each request is composed with bindUntilEvent(DESTROY) to tie it to the
 * presenter's lifecycle. Results reach the view through the nullable mvpView, so every view call
 * is null-safe.
 */
package com.bralavan.melrevik.moments.topic.presenter

import android.annotation.SuppressLint
import com.bralavan.melrevik.core.moments.topic.TopicModel
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import topicview.TopicDetailView

/**
 * 话题详情页面Presenter
 **/
class TopicDetailPresenter : BaseMvpPresenter<TopicDetailView>() {

    /**
     * 关注/取关话题
     */
    @SuppressLint("CheckResult")
    fun followTopic(id: Long, follow: Boolean) {
        // The view flips its follow state only on success, so a failed request leaves the UI
        // unchanged and only shows the error as a toast.
        TopicModel.instance.followTopic(id, follow).compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe { _, e ->
                if (e == null) {
                    mvpView?.toggleFollow()
                } else {
                    e.printStackTrace()
                    mvpView?.showToast(e.message)
                }
            }
    }

    /**
     * 获取话题详情
     */
    @SuppressLint("CheckResult")
    fun getTopicDetail(id: Long) {
        TopicModel.instance.getTopicDetail(id).compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe { topic, e ->
                if (e == null) {
                    // Success is assumed to carry a non-null topic, and the !! throws otherwise;
                    // detail errors use showMessage, not showToast.
                    mvpView?.showTopic(topic!!)
                } else {
                    e.printStackTrace()
                    mvpView?.showMessage(e.message)
                }
            }
    }

}
