package view

import com.dratavan.xchat_android_core.room.pk.bean.PkInviteRoomInfo
import mvp.ToastView

/** The rooms a pk can be sent to, a page at a time, and the invitations sent so far. */
interface IPkInviteUserListView : ToastView {
    fun showInviteList(list: List<PkInviteRoomInfo>, page: Int)

    fun showInviteRecordList(list: List<PkInviteRoomInfo>)
}
