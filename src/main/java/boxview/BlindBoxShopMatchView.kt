/*
 * Callbacks through which the shop screen receives its match info, its loaded anchors, a match's
 * success or its error code and message, and a tip code.
 */
package boxview

import com.dratavan.erban.box.bean.AnchorVo
import com.dratavan.erban.box.bean.MatchInfo
import mvp.ToastView

/** The blind-box shop (BlindBoxMatchShopActivity) as BlindBoxShopMatchPresenter reaches it. */
interface BlindBoxShopMatchView : ToastView {
    fun showMatchInfo(matchInfo: MatchInfo)
    fun onAnchorsLoaded(data: MutableList<AnchorVo>)
    fun onMatchSuccess(matchInfo: MatchInfo)
    fun onMatchError(code: Int, message: String?)
    fun onMatchTipsCode(code: Int)
}
