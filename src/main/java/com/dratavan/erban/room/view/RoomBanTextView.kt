/*
 * View contract for room members. A presenter pushes the full member list with an online count,
 * single joins and leaves, or an error message.
 */
package com.dratavan.erban.room.view

import com.evveza.im.business.chatroom.entity.ChatRoomMember
import mvp.ToastView

interface RoomBanTextView: ToastView {

    /**
     * 显示 成员变动
     */
    fun showMemberList(members: MutableList<ChatRoomMember>, onlineCount: Long)

    /**
     * 显示 成员加入
     */
    fun showMemberJoin(member: ChatRoomMember)

    /**
     * 显示 成员离开
     */
    fun showMemberLeave(account: String?)

    fun showMemberError(message: String?)
}
