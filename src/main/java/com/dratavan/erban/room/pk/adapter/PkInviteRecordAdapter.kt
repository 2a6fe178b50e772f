/*
 * Binds each PkInviteRoomInfo into a PK invite-record row with an avatar, a bold title, an action
 * button and a looping status animation. The action is enabled only when both pkSwitch and
 * pkStatus are false. The status text and VAP view appear only when pkStatus is true and
 * pkStatusIconV2 is non-empty.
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

class PkInviteRecordAdapter() :
    BaseRecyclerViewAdapter<PkInviteRoomInfo>(R.layout.item_pk_record_user_list) {

    override fun convert(holder: BaseViewHolder, item: PkInviteRoomInfo) {
        super.convert(holder, item)

        ImageLoader.loadAvatarSized(item.avatar, holder.getView(R.id.iv_avatar), 7)

        holder.setText(R.id.tv_nick,item.title)
        holder.getView<TextView>(R.id.tv_nick).paint.isFakeBoldText = true

        val enabled = !item.pkSwitch && !item.pkStatus
        holder.setEnabled(R.id.tv_action,enabled)
        holder.setTextColorRes(R.id.tv_action,if(enabled) R.color.color_1a1a1a else R.color.color_b2b2b2)

        val tvPkStatus = holder.getView<TextView>(R.id.tv_pk_status)
        val vapView = holder.getView<AnimView>(R.id.vap_view)
        // Both branches set visibility because rows are recycled, so a row reused from a room in
        // PK would otherwise keep showing its animation.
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
