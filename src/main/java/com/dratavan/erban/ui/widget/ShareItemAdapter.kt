/*
 * Binds each UserCardMenuItem to the item_common_share layout by setting the title text and, only
 * when iconRes is positive, the image's background. CommonShareDialog uses it for every pager
 * page's grid.
 */
package com.dratavan.erban.ui.widget

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.erban.avroom.widget.UserCardMenuItem
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class ShareItemAdapter : BaseRecyclerViewAdapter<UserCardMenuItem>(
    R.layout.item_common_share
) {
    override fun convert(holder: BaseViewHolder, item: UserCardMenuItem) {
        super.convert(holder, item)
        holder.setText(R.id.shareItemText, item.title)
        val iconRes = item.iconRes
        if (iconRes > 0) {
            holder.setBackgroundResource(R.id.shareItemImage, iconRes)
        }
    }

}
