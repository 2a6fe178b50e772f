package com.dratavan.erban.room.team_battle.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dratavan.xchat_android_core.room.team_battle.bean.TeamBattlePunishmentInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import com.my.onichat.R

/**
 * The team battle's punishments to pick from; at most one is selected (tapping it again clears it).
 */
class PunishmentAdapter : BaseRecyclerViewAdapter<TeamBattlePunishmentInfo>(R.layout.item_team_battle_punishment) {

    /** The selected row, or -1. */
    var selectedPosition = -1
        private set

    /** The selected punishment's id, 0 when none is selected. */
    fun selectedId(): Long = data.getOrNull(selectedPosition)?.id ?: 0

    fun select(position: Int) {
        val old = selectedPosition
        selectedPosition = if (position == old) -1 else position
        if (old >= 0) notifyItemChanged(old)
        if (selectedPosition >= 0) notifyItemChanged(selectedPosition)
    }

    override fun convert(holder: BaseViewHolder, item: TeamBattlePunishmentInfo) {
        super.convert(holder, item)
        val text = holder.getView<TextView>(R.id.tv_punishment)
        text.text = item.content
        text.isSelected = holder.bindingAdapterPosition == selectedPosition
    }
}
