/*
 * Lists chat room members as avatar rows and always shows at least four slots. Positions past the
 * member list are padding slots with their avatar cleared. Real members go through the base
 * adapter to convert.
 */
package com.dratavan.erban.room.widget

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.evveza.im.business.chatroom.entity.ChatRoomMember
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.image.ImageLoader2

class UserAdapter : BaseRecyclerViewAdapter<ChatRoomMember>(R.layout.item_game_mode_online_user){

    override fun getDefItemCount(): Int {
        // Two members give four rows, with positions 2 and 3 empty; six members give six rows.
        return if (data.size>4) data.size else 4
    }

    /** The slots past the members are plain member rows with nothing bound. */
    override fun getItemViewType(position: Int): Int = if (position < data.size) super.getItemViewType(position) else 0

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The image is cleared because a recycled holder may still show an earlier member's
        // avatar.
        if (position < data.size) super.onBindViewHolder(holder, position)
        else holder.getView<ImageView>(R.id.iv_avatar).setImageDrawable(null)
    }

    override fun convert(helper: BaseViewHolder, item: ChatRoomMember) {
        helper.getView<ImageView>(R.id.iv_avatar).run {
            ImageLoader2.loadCover(this,item.avatar)
        }
    }




}
