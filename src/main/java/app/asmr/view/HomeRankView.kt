/*
 * View callbacks for the home rank screen: the anchor list with its result code, the title, an
 * error label and a user's follow change.
 */
package app.asmr.view

import com.dratavan.xchat_android_core.home.bean.HomeRankAnchorInfo
import mvp.ToastView

interface HomeRankView : ToastView {
    fun onRankList(list: List<HomeRankAnchorInfo>, code: Int)

    fun onRankTitle(title: String?)

    fun onRankError(label: String?)

    fun onRankFollowChanged(uid: Long, isFollowed: Boolean)
}
