package app.home.view

import com.dratavan.xchat_android_core.family.bean.HomeBannerInfo
import com.dratavan.xchat_android_core.home.bean.HomeRoom
import mvp.ToastView

interface HomeBannerRoomView : ToastView {
    /**
     * The list may be null; indexPos comes with it.
     */
    fun showBannerRooms(datas: List<HomeRoom>?, indexPos: Int)
    fun showRoomError(msg: String?)
    fun showBanner(homeBannerInfo: HomeBannerInfo?)
    fun showBannerError(msg: String?)
}
