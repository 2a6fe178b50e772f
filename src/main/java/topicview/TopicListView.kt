/*
 * One callback; the list, and each Topic in it, may be null.
 */
package topicview

import com.bralavan.melrevik.core.moments.bean.Topic
import mvp.ToastView

/**
 * 推荐话题列表
 */
interface TopicListView : ToastView {
    fun showTopicList(list: List<Topic?>?, page: Int)
}
