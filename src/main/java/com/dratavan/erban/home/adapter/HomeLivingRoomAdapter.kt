/*
 * Binds living room cells in one of three layouts chosen by the item. A non-empty lover matching
 * banner shows that image with every overlay hidden. A room with a positive roomId shows its
 * avatar, name, state and an optional tag label. Any other item shows a placeholder drawable with
 * every overlay hidden. Each branch sets every overlay's visibility itself because holders are
 * recycled across these cases.
 */
package com.dratavan.erban.home.adapter

import android.view.View
import android.widget.ImageView
import app.image.ImageLoader
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.my.onichat.R
import com.solnobex.android.asmr.block_content.FilterUserBlockRoomAdapter
import com.dratavan.xchat_android_core.room.bean.RoomInfo

class HomeLivingRoomAdapter : FilterUserBlockRoomAdapter<RoomInfo>(R.layout.item_home_living_room) {
    override fun convert(helper: BaseViewHolder, item: RoomInfo) {
        super.convert(helper, item)
        val roundedImageView = helper.getView<RoundedImageView>(R.id.iv_cover)
        if (item.loverMatchingBanner != null && item.loverMatchingBanner.isNotEmpty()) {
            ImageLoader.loadBitmap(item.loverMatchingBanner, roundedImageView)
            helper.setGone(R.id.playing_progress, true)
                .setGone(R.id.mask, true)
                .setGone(R.id.tv_room_name, true)
                .setGone(R.id.tv_room_state, true)
                .setGone(R.id.iv_room_label, true)
            return
        } else {
            val room = item
            // A roomId of 0 or below, for example 0, falls through to the placeholder cell.
            if (room.roomId > 0) {
                ImageLoader.loadBitmap(room.avatar, roundedImageView)
                // The label is left out of this chain; its visibility is decided below from
                // tagPict.
                helper.setGone(R.id.playing_progress, false)
                    .setGone(R.id.mask, false)
                    .setGone(R.id.tv_room_name, false)
                    .setGone(R.id.tv_room_state, false)
                helper.setText(R.id.tv_room_name,item.title)
                val ivLabel = helper.getView<ImageView>(R.id.iv_room_label)
                val tagPict = room.tagPict
                // A null, empty or whitespace-only tagPict hides the label.
                if (tagPict.isNullOrBlank()) {
                    ivLabel.visibility = View.GONE
                } else {
                    ivLabel.visibility = View.VISIBLE
                    ImageLoader.loadBitmap(room.tagPict, ivLabel);
                }
            } else {
                roundedImageView.setImageResource(R.drawable.item_bg_living_room_go)
                helper.setGone(R.id.playing_progress, true)
                    .setGone(R.id.mask, true)
                    .setGone(R.id.tv_room_name, true)
                    .setGone(R.id.tv_room_state, true)
                    .setGone(R.id.iv_room_label, true)
            }
        }
    }
}
