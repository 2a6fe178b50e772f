/*
 * Binds each GiftLevelInfo to a row with the gift name, the sent level, a sent/next counter with a
 * matching progress bar, and a horizontal nested list of the level's gifts drawn by
 * GiftLevelItemAdapter.
 */
package com.dratavan.erban.ui.gift.adapter

import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftLevelInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class GiftLevelAdapter : BaseRecyclerViewAdapter<GiftLevelInfo>(R.layout.item_room_level_gift) {
    override fun convert(
        holder: BaseViewHolder,
        item: GiftLevelInfo
    ) {
        super.convert(holder, item)
        holder.setText(R.id.tv_title, item.giftName)
        holder.setText(
            R.id.tv_level_tips,
            context.getString(R.string.text_gift_upgrade_progress, item.sendedLevel)
        )
        holder.setText(
            R.id.tv_level_progress, item.levelSendedNum
                .toString() + "/" + item.nextLevelNum
        )
        // Float division keeps the fraction. For example, 3 sent of 4 gives 0.75 × 100 = 75, and 2
        // of 3 gives 66.67, which is truncated to 66.
        val progress =
            (item.levelSendedNum.toFloat() / item.nextLevelNum * 100).toInt()
        val progressBar =
            holder.getView<ProgressBar>(R.id.progress_level)
        progressBar.progress = progress


        val recyclerView =
            holder.getView<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL, false
        )
        // Each bind builds a new layout manager and adapter, and setList replaces the nested
        // list's contents with levelGiftPages.
        val adapter = GiftLevelItemAdapter()
        recyclerView.adapter = adapter
        adapter.setList(item.levelGiftPages)
    }
}
