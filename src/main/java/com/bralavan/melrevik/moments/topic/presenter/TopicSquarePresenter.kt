/*
 * Loads topic categories and per-category topic pages for TopicSquareView. Each page result
 * carries its typeId and page back to the view, so the view can tell which request it answers.
 */
package com.bralavan.melrevik.moments.topic.presenter

import android.annotation.SuppressLint
import com.bralavan.melrevik.core.moments.topic.TopicModel
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import topicview.TopicSquareView

class TopicSquarePresenter : BaseMvpPresenter<TopicSquareView>() {

    @SuppressLint("CheckResult")
    fun getTopicListByType(typeId: Int, page: Int) {
        // The caller manages the page number here. Errors go to a dedicated error callback rather
        // than a toast.
        TopicModel.instance.getTopicListByType(typeId, page).compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                mvpView?.showTopicListByType(it, typeId, page)
            }, { throwable ->
                mvpView?.showTopicListByTypeError(throwable.message)
                throwable.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun getTopicTypeList(type: Int) {
        // Failures for the category list are only shown as a toast, and nothing retries the
        // request.
        TopicModel.instance.getTopicTypes(type).compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                mvpView?.showTopicTypeList(it)
            }, { throwable ->
                mvpView?.showToast(throwable.message)
                throwable.printStackTrace()
            })
    }
}
