/*
 * Shows filter options as a single-choice list whose label field depends on the filterType given
 * at construction, and reports the gender value of the chosen option. The chosen row is marked
 * through its text view's selected state.
 */
package com.dratavan.erban.box.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.erban.box.bean.ConditionFilterInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class ConditionFilterAdapter(private val filterType: Int) :
    BaseRecyclerViewAdapter<ConditionFilterInfo>(R.layout.item_condition_filter) {

    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: ConditionFilterInfo) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)


        // Type 0 labels rows with luckyGenderName and type 2 with roomGenderName.
        when (filterType) {
            0 -> tvTitle.text = item.luckyGenderName
            2 -> tvTitle.text = item.roomGenderName
        }

        tvTitle.isSelected = selectedPosition == holder.bindingAdapterPosition

    }


    fun getSelectedGender(): Int {
        // Requires selectedPosition to be a valid index into data, so the list must hold at least
        // one item when this is called.
        val info = data[selectedPosition]
        return info.gender
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }


}
