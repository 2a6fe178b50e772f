package view

import com.dratavan.xchat_android_core.room.pk.bean.PkRankInfo
import mvp.ToastView

/** The pk rank list that PkRankPresenter fills: a page of ranks and the own room's rank. */
interface IPkRankView : ToastView {
    fun showRankList(list: List<PkRankInfo>, page: Int)

    fun showSelfRank(info: PkRankInfo?)
}
