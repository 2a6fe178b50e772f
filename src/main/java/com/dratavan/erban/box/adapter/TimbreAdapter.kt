/*
 * Shows timbre names as a single-choice list. The row at selectedPosition has its text view marked
 * selected, and callers read or move that index through the getter and setter; the setter redraws
 * every row.
 */
package com.dratavan.erban.box.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.erban.box.bean.TimbreInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class TimbreAdapter : BaseRecyclerViewAdapter<TimbreInfo>(R.layout.item_condition_filter) {

    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: TimbreInfo) {

        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        tvTitle.text = item.timbreName

        // Only the row whose bound position equals selectedPosition is selected; every other row
        // is cleared, which also resets recycled rows.
        tvTitle.isSelected = selectedPosition == holder.bindingAdapterPosition

    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }


}
