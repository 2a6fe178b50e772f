/*
 * Declares callbacks only: topic types come as TopicTitleInfo, and a type's topics as a nullable
 * MomentBean with its typeId and page.
 */
package topicview

import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.core.moments.bean.TopicTitleInfo
import mvp.ToastView

/**
 * 话题广场
 */
interface TopicSquareView : ToastView {
    fun showTopicListByType(data: MomentBean?, typeId: Int, page: Int)

    fun showTopicListByTypeError(message: String?)

    fun showTopicTypeList(list: List<TopicTitleInfo?>)
}
