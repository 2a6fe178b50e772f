/*
 * Shows a list of text options, each with a check indicator, and selects options by id.
 */
package com.dratavan.erban.room.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import bantext.BanTextItem

/**
 * 房间内-屏蔽 adapter
 */
class RoomBanTextAdapter : BaseRecyclerViewAdapter<BanTextItem> (R.layout.item_dialog_room_ban_text) {

    override fun convert(helper: BaseViewHolder, item: BanTextItem) {
        super.convert(helper, item)
        helper.setText(R.id.tv_text, item.text)

        // The check indicator shows selection through the view's isSelected flag, which is reset
        // from the item on every bind.
        val checkBox = helper.getView<ImageView>(R.id.check_box)
        checkBox.isSelected = item.isSelected
    }

    fun setCheckedById(id: Long) {
        // Every item is rewritten, so a match sets the flag and any other id clears it. For
        // example, ids 1, 2 and 3 with id 2 leave only the second item selected. An id that no
        // item has clears all of them.
        data.forEach { it.isSelected = it.id == id }
        notifyDataSetChanged()
    }
}
