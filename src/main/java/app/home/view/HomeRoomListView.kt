package app.home.view

import com.dratavan.xchat_android_core.home.bean.HomeRoom
import mvp.ToastView

/**
 * @功能描述: 列表界面
 */
interface HomeRoomListView : ToastView {
    /**
     * The list may be null.
     */
    fun showRoomList(mRoomList: List<HomeRoom>?)
    fun showRoomListError(msg: String?)
}
