/*
 * View callbacks for audio ranking screens: anchor rank lists that may be null or hold null
 * entries, rank types and info, errors, and follow-state updates by uid.
 */
package app.home.view

import com.dratavan.xchat_android_core.home.bean.HomeAudioRankTypeInfo
import com.dratavan.xchat_android_core.home.bean.HomeRankAnchorInfo
import mvp.ToastView

interface AudioRankView : ToastView {
    fun showAnchorRank(res: List<HomeRankAnchorInfo?>?)
    fun showRankError(msg: String?)
    fun showAudioRankTypes(res: HomeAudioRankTypeInfo)
    fun showAudioRankInfo(res: HomeAudioRankTypeInfo)
    fun showLoadError(msg: String?)
    fun showError(msg: String?)
    fun updateFollowState(uid: Long, isFollow: Boolean)
}
