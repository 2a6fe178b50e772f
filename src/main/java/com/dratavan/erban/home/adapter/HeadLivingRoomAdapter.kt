/*
 * Binds each row by letting FilterUserBlockRoomAdapter handle it first, then loads the room avatar
 * into the rounded cover image.
 */
package com.dratavan.erban.home.adapter

import app.image.ImageLoader
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.my.onichat.R
import com.solnobex.android.asmr.block_content.FilterUserBlockRoomAdapter
import com.dratavan.xchat_android_core.room.bean.RoomInfo

class HeadLivingRoomAdapter : FilterUserBlockRoomAdapter<RoomInfo>(R.layout.item_head_live_view) {
    override fun convert(helper: BaseViewHolder, item: RoomInfo) {
        super.convert(helper, item)
        val iv_cover = helper.getView<RoundedImageView>(R.id.iv_cover)
        ImageLoader.loadBitmap(item.avatar, iv_cover)
    }
}
