/*
 * Binds chat room members into list rows showing an avatar, a nickname and a gender icon drawn
 * after the nickname.
 */
package com.dratavan.erban.room.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.ImageLoader
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.evveza.im.business.chatroom.entity.ChatRoomMember
import com.dratavan.xchat_android_core.room.util.ChatRoomExtUtil
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

/**
 * 屏蔽房间内聊天成员，adapter
 */
class RoomBanTextMemberAdapter : BaseRecyclerViewAdapter<ChatRoomMember>
        (R.layout.item_room_ban_text_list) {
    override fun convert(helper: BaseViewHolder, item: ChatRoomMember) {
        super.convert(helper, item)
        // 头像
        ImageLoader.loadBitmap(item.avatar, helper.getView<ImageView>(R.id.avatar))

        val tvNick = helper.getView<TextView>(R.id.tv_nick)
        // The gender comes from the member's customInfo, which ChatRoomExtUtil parses into a user
        // info object. The drawable resource it returns is set in the end slot of the nickname
        // text at its intrinsic size, with the other three slots left empty.
        val userInfo = ChatRoomExtUtil.getUserInfo(item.customInfo)
        tvNick.setCompoundDrawablesWithIntrinsicBounds(null, null,
            ContextCompat.getDrawable(context, userInfo.getGenderIcon()), null)
        tvNick.text = item.nick
    }
}
