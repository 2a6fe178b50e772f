/*
 * View callbacks for one moment's detail screen. They cover the load start, the loaded moment,
 * added and paged comments, comment info and the gift ranking. They also cover failures carried as
 * FailReasonException, like and follow changes with their codes or uid, the moment's removal and
 * an empty state.
 */
package app.moments.view

import com.bralavan.melrevik.core.moments.bean.CommentResult
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.core.moments.bean.SendGiftRankInfo
import com.dratavan.xchat_android_core.audio.bean.CommentInfo
import com.dratavan.xchat_android_core.exception.FailReasonException
import mvp.ToastView

interface MomentDetailView : ToastView {
    fun onLoadStart()

    fun onMomentLoaded(moment: MomentBean)

    fun onCommentAdded(result: CommentResult)

    fun onCommentPage(info: CommentResult, timestamp: Long?, page: Int)

    fun onCommentInfo(info: CommentInfo)

    fun onGiftRank(info: SendGiftRankInfo)

    fun onFailure(exception: FailReasonException)

    fun onLikeChanged(isLiked: Boolean, code: Int)

    fun onFollowChanged(uid: Long, isFollowed: Boolean)

    fun onMomentRemoved(momentId: Long)

    fun onEmpty()
}
