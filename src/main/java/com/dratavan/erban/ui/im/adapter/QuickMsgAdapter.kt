/*
 * Fills each row's `tv_msg` view with one quick-message string from the list.
 */
package com.dratavan.erban.ui.im.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class QuickMsgAdapter : BaseRecyclerViewAdapter<String>(R.layout.item_quick_msg) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_msg, item)
    }
}
