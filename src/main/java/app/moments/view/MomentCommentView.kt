/*
 * View callbacks that report a sent comment with its position, comment errors, and a moment's
 * deletion or update by id.
 */
package app.moments.view

import com.bralavan.melrevik.core.moments.bean.CommentResult
import mvp.ToastView

interface MomentCommentView : ToastView {
    fun onCommentSent(result: CommentResult, position: Int)

    fun onCommentError(message: String)

    fun onMomentDeleted(momentId: Long)

    fun onMomentUpdated(momentId: Long)
}
