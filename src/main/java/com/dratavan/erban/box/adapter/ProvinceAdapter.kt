/*
 * Shows province names in a wheel-style column. convert compares each row's bound position with
 * selectedPosition and draws the selected row dark at full size, its direct neighbours grey at
 * 0.88, and the rest grey at 0.76.
 */
package com.dratavan.erban.box.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.erban.box.bean.ProvinceBean
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class ProvinceAdapter : BaseRecyclerViewAdapter<ProvinceBean>(R.layout.item_province) {

    /**
     * Starts at 0, so the first province is highlighted until setSelectedPosition moves the
     * selection.
     */
    private var selectedPosition = 0
    override fun convert(holder: BaseViewHolder, item: ProvinceBean) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)

        tvTitle.text = item.name
        val position = holder.bindingAdapterPosition


        if (selectedPosition == position) {
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_1a1a1a_deffffff))
            tvTitle.scaleX = 1f
            tvTitle.scaleY = 1f
        } else if (kotlin.math.abs(selectedPosition - position) == 1) {
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_b2b2b2_7affffff))
            tvTitle.scaleX = 0.88f
            tvTitle.scaleY = 0.88f
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_b2b2b2_7affffff))
            tvTitle.scaleX = 0.76f
            tvTitle.scaleY = 0.76f
        }

    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // All rows are rebound because moving the selection changes up to six rows: the old and
        // new selected rows and their neighbours.
        notifyDataSetChanged()
    }


}
