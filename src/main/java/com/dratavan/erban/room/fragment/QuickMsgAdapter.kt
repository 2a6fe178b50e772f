/*
 * Recycler adapter over quick-message strings, each set as the text of tv_msg in an item_quick_msg
 * row.
 */
package com.dratavan.erban.room.fragment

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class QuickMsgAdapter(list: MutableList<String>) : BaseRecyclerViewAdapter<String>(R.layout.item_quick_msg, list) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_msg, item)
    }
}
