package com.dratavan.erban.room.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dratavan.xchat_android_core.room.bean.RoomProgramTypeInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import com.my.onichat.R

/**
 * The live notice's program types, one label each; the selected one is highlighted.
 */
class RoomProgramTypeAdapter : BaseRecyclerViewAdapter<RoomProgramTypeInfo>(R.layout.item_room_program_type) {

    override fun convert(helper: BaseViewHolder, item: RoomProgramTypeInfo) {
        super.convert(helper, item)
        helper.setText(R.id.tv_type, item.name)
        helper.getView<View>(R.id.tv_type).isSelected = item.isSelected
    }

    /** Single choice: the item at position is selected, every other one cleared. */
    fun setSelectedPosition(position: Int) {
        data.forEachIndexed { index, info -> info.isSelected = index == position }
        notifyDataSetChanged()
    }
}
