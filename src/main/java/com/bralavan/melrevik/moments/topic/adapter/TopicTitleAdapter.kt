/*
 * Binds vertical tab titles and highlights the one at the stored selected position with a selected
 * background and white text. The other tabs get a transparent background and the normal text
 * colour. setSelectedPosition asks the list to rebind the old and new positions, so only those two
 * rows change.
 */
package com.bralavan.melrevik.moments.topic.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.bralavan.melrevik.core.moments.bean.TopicTitleInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class TopicTitleAdapter : BaseRecyclerViewAdapter<TopicTitleInfo>(
        R.layout.item_vertical_tab_title) {
    /**
     * Starts at 0, so the first tab is highlighted before any selection is made.
     */
    private var selectedPosition = 0
    override fun convert(holder: BaseViewHolder, item: TopicTitleInfo) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        tvTitle.text = item.typeName
        if (holder.bindingAdapterPosition == selectedPosition) {
            tvTitle.isSelected = true
            tvTitle.setBackgroundResource(R.drawable.bg_moment_topic_type_selected)
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            tvTitle.isSelected = false
            tvTitle.setBackgroundResource(R.color.transparent)
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.ext_text_color))
        }
    }

    fun setSelectedPosition(selectedPosition: Int) {
        // Both rows are rebound on a later layout pass, after the field below is updated. Moving
        // from 0 to 3 rebinds row 0 unhighlighted and row 3 highlighted.
        notifyItemChanged(this.selectedPosition)
        notifyItemChanged(selectedPosition)
        this.selectedPosition = selectedPosition
    }
}
