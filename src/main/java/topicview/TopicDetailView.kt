/*
 * Declares callbacks only; showMessage accepts null, showTopic does not.
 */
package topicview

import com.bralavan.melrevik.core.moments.bean.Topic
import mvp.ToastView

/**
 * 话题详情页
 */
interface TopicDetailView : ToastView {
    fun toggleFollow()

    fun showTopic(topic: Topic)

    fun showMessage(s: String?)
}
