/*
 * Binds accumulated contribution rows with avatar, nickname, time text and contribution value.
 */
package com.dratavan.erban.room.adapter

import app.image.ImageLoader2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.xchat_android_core.room.bean.RoomContributeInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

/**
 * 房间内-累积贡献 列表 adapter
 */
class RoomTimeContributeAdapter : BaseRecyclerViewAdapter<RoomContributeInfo>
            (R.layout.item_room_time_contribute) {

    override fun convert(helper: BaseViewHolder, item: RoomContributeInfo) {
        super.convert(helper, item)
        val img = helper.getView<CircleImageView>(R.id.cir_avatar)
        ImageLoader2.loadImageDefault(img, item.avatar)
        helper.setText(R.id.tv_nick, item.nick)
        helper.setText(R.id.tv_time, item.time)
        // The value is a string resource read through the application context, with fireNum
        // appended directly and no separator added here. For example, a fireNum of 120 adds "120"
        // right after the resource text.
        helper.setText(R.id.tv_contribute_value,
            AppContextHolder.get().getString(R.string.md5_f500fb510f7355d56f0c60a4eedf8900) + item.fireNum)
    }
}
