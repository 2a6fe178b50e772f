/*
 * Binds accumulated-contribution reward rows, each with a reward icon and description from the
 * item. The binding is the same as in the countdown reward adapter, but with its own row layout.
 */
package com.dratavan.erban.room.adapter

import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.room.bean.RoomRewardInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

/**
 * 房间内-累积贡献 奖励 adapter
 */
class RoomTimeRewardAdapter : BaseRecyclerViewAdapter<RoomRewardInfo>
            (R.layout.item_room_time_reward) {
    override fun convert(helper: BaseViewHolder, item: RoomRewardInfo) {
        super.convert(helper, item)
        val imgReward = helper.getView<ImageView>(R.id.img_reward)
        val tvReward = helper.getView<TextView>(R.id.tv_reward)

        // The icon is loaded with ImageLoader2's default loader, and the description is set as
        // plain text on every bind.
        ImageLoader2.loadImageDefault(imgReward, item.rewardIcon)
        tvReward.text = item.rewardDesc
    }
}
