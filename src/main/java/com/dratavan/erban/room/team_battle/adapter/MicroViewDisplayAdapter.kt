package com.dratavan.erban.room.team_battle.adapter

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dratavan.xchat_android_core.bean.RoomQueueInfo
import com.dratavan.xchat_android_core.room.team_battle.model.TeamBattleModel
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import com.my.onichat.R

/**
 * The room's mic seats as the team battle splits them: each seat with who sits on it and the team
 * its position belongs to.
 */
class MicroViewDisplayAdapter : BaseRecyclerViewAdapter<RoomQueueInfo>(R.layout.item_team_battle_seat) {

    /** Lays the seats out four a row in the given list. */
    fun attachRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        recyclerView.adapter = this
    }

    override fun convert(holder: BaseViewHolder, item: RoomQueueInfo) {
        super.convert(holder, item)
        val position = holder.bindingAdapterPosition
        val member = item.mChatRoomMember
        holder.getView<TextView>(R.id.tv_seat_nick).text = member?.nick ?: (position + 1).toString()
        holder.getView<TextView>(R.id.tv_seat_team).setText(
            if (TeamBattleModel.isInRedTeam(position)) R.string.text_team_battle_red_team
            else R.string.text_team_battle_blue_team
        )
    }
}
