/*
 * Shown one page of the gift ranking with its number, or an error.
 */
package mvp

import com.bralavan.melrevik.core.moments.bean.SendGiftRankInfo

/**
 * 时光礼物榜
 */
interface SendGiftRankView : ToastView {
    fun showGiftRankList(info: SendGiftRankInfo, pageNum: Int)

    fun showError(message: String?)
}
