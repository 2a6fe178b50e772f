package boxview

import com.dratavan.erban.box.bean.MatchInfo
import mvp.ToastView

/** The day-of-love match screen (BlindBoxMatchActivity) as BlindBoxMatchPresenter reaches it. */
interface BlindBoxMatchView : ToastView {
    fun showMatchInfo(info: MatchInfo)
    fun showMessage(msg: String?)
    fun resetButtons()
    fun onPoolIdReceived(poolId: Long?)
}
