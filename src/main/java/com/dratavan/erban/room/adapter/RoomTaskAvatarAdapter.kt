/*
 * Shows contributor avatars for a room task, given as image url strings, with three at most.
 */
package com.dratavan.erban.room.adapter

import app.image.ImageLoader2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

/**
 * 房间内-任务贡献 头像 adapter
 */
class RoomTaskAvatarAdapter : 
    BaseRecyclerViewAdapter<String>(R.layout.item_room_task_contribute_avatar) {

    override fun getDefItemCount(): Int {
        // Caps the count reported to the list at three. For example, five urls show only the first
        // three, and two urls fall through to the base count.
        if (data.size > 3) {
            return 3
        }
        return super.getDefItemCount()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        super.convert(helper, item)
        val img = helper.getView<CircleImageView>(R.id.cir_avatar)
        ImageLoader2.loadImageDefault(img, item)
    }
}
