/*
 * View contract for video ranking screens: nullable anchor lists with nullable entries, rank
 * types, two error kinds, and follow-state updates by uid.
 */
package app.home.view

import com.dratavan.xchat_android_core.home.bean.HomeRankAnchorInfo
import com.dratavan.xchat_android_core.home.bean.HomeVideoRankTypeInfo
import com.dratavan.xchat_android_core.home.bean.Video
import mvp.ToastView

interface VideoRankView : ToastView {
    fun showAnchorRank(res: List<HomeRankAnchorInfo?>?)
    fun showVideoRankType(res: HomeVideoRankTypeInfo<Video?>)
    fun showVideoRankError(msg: String?)
    fun showError(msg: String?)
    fun updateFollowState(uid: Long, isFollow: Boolean)
}
