/*
 * View callbacks for moment feeds: a list result with a code and a start flag, and appended pages.
 * They also report topics, an item update by position and moment id, an empty state, comment info
 * and a user's moments by uid.
 */
package app.moments.view

import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.core.moments.bean.MomentListResult
import com.bralavan.melrevik.core.moments.bean.Topic
import com.dratavan.xchat_android_core.audio.bean.CommentInfo
import mvp.ToastView

interface MomentListView : ToastView {
    fun onMomentList(result: MomentListResult, code: Int, start: Boolean)

    fun onMomentsAppended(list: List<MomentBean>)

    fun onTopicList(list: List<Topic>, code: Int)

    fun onListPage(code: Int)

    fun onListUpdated(position: Int, momentId: Long)

    fun onListEmpty()

    fun onCommentInfo(info: CommentInfo)

    fun onUserMoments(uid: Long)
}
