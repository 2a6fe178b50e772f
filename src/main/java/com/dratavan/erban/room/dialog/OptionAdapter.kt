/*
 * Binds selectable text items into filter rows, showing each item's text and marking the row
 * selected from its flag.
 */
package com.dratavan.erban.room.dialog

import android.util.TypedValue
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class OptionAdapter(options: List<SelectableTextItem>? = null) :
    BaseRecyclerViewAdapter<SelectableTextItem>(R.layout.item_condition_filter, options) {

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder?, viewType: Int) {
        viewHolder?.apply {
            // Read as whole pixels and applied with COMPLEX_UNIT_PX so it is not scaled again,
            // once per created holder rather than per bind.
            val textSize = context.resources.getDimensionPixelOffset(R.dimen.sp_11).toFloat()
            getView<TextView>(R.id.tv_title)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }

    override fun convert(holder: BaseViewHolder, item: SelectableTextItem) {
        holder.getView<TextView>(R.id.tv_title).apply {
            text = item.text
            isSelected = item.selected
        }
    }
}
