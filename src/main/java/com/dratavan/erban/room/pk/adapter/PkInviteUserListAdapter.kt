/*
 * Binds each PkInviteRoomInfo into a PK invite row with an avatar, a bold title, the room's
 * erbanNo formatted through text_user_id, an action button and a looping status animation. Unlike
 * the record list, it loads the avatar with loadBitmap rather than a sized avatar.
 */
package com.dratavan.erban.room.pk.adapter

import android.view.View
import android.widget.TextView
import app.image.ImageLoader
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.ext.playVapFile
import com.tencent.qgame.animplayer.AnimView
import com.dratavan.xchat_android_core.room.pk.bean.PkInviteRoomInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class PkInviteUserListAdapter() :
        BaseRecyclerViewAdapter<PkInviteRoomInfo>(R.layout.item_pk_invite_user_list) {

    override fun convert(holder: BaseViewHolder, item: PkInviteRoomInfo) {
        super.convert(holder, item)

        ImageLoader.loadBitmap(item.avatar, holder.getView(R.id.iv_avatar))
        holder.setText(R.id.tv_nick, item.title)
        holder.getView<TextView>(R.id.tv_nick).paint.isFakeBoldText = true

        holder.setText(R.id.tv_room_id,
            context.getString(
                R.string.text_user_id,
                item.erbanNo.toString(),
            ),
        )

        // Either flag disables the action and greys its text; for example, pkSwitch false with
        // pkStatus true still gives enabled false.
        val enabled = !item.pkSwitch && !item.pkStatus
        holder.setEnabled(R.id.tv_action, enabled)
        holder.setTextColorRes(R.id.tv_action, if (enabled) R.color.color_1a1a1a else R.color.color_b2b2b2)

        val tvPkStatus = holder.getView<TextView>(R.id.tv_pk_status)
        val vapView = holder.getView<AnimView>(R.id.vap_view)
        // A room in PK with an empty pkStatusIconV2 shows neither the status text nor the
        // animation, and both are reset here for recycled rows.
        if(!item.pkStatus || item.pkStatusIconV2.isEmpty()) {
            tvPkStatus.visibility = View.GONE
            vapView.visibility = View.GONE
        } else {
            tvPkStatus.visibility = View.VISIBLE
            vapView.visibility = View.VISIBLE
            vapView.playVapFile(item.pkStatusIconV2)           // 扩展函数
            vapView.setLoop(Int.MAX_VALUE)                    // 无限循环
        }

    }
}
