/*
 * Callbacks a comment detail screen implements: a loaded page of detail, a load failure, a like
 * toggled at a list position, and a comment sent.
 */
package commentview

import com.dratavan.xchat_android_core.audio.bean.CommentInfo
import com.dratavan.xchat_android_core.audio.bean.InteractiveDetailInfo
import mvp.ToastView

/**
 * 评论详情页：原评论和它的回复
 */
interface CommentDetailView : ToastView {
    fun showDetail(result: InteractiveDetailInfo?, page: Int)

    fun onGetDataFail(msg: String?)

    fun onLikeToggled(position: Int)

    fun onCommentSent(info: CommentInfo)
}
