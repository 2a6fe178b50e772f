/*
 * View contract that delivers one room's non-null info or an error message.
 */
package app.home.view

import com.dratavan.xchat_android_core.room.bean.RoomInfo
import mvp.ToastView

interface RoomInfoView : ToastView {
    fun showRoomInfoError(msg: String?)
    fun showRoomInfo(info: RoomInfo)
}
