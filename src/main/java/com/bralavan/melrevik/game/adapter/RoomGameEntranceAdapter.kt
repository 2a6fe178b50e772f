/*
 * Shows each game as an entrance item, with its icon loaded through ImageLoader into an
 * SVGAImageView and its name as the label.
 */
package com.bralavan.melrevik.game.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.opensource.svgaplayer.SVGAImageView
import com.dratavan.xchat_android_core.game.bean.GameInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.image.ImageLoader

class RoomGameEntranceAdapter : BaseRecyclerViewAdapter<GameInfo>(R.layout.item_room_event_entrance) {
    override fun convert(holder: BaseViewHolder, item: GameInfo) {
        val ivRoomEvent = holder.getView<SVGAImageView>(R.id.iv_room_event)
        // The icon is loaded as an ordinary image with a placeholder; no SVGA animation is started
        // here.
        ImageLoader.loadWithPlaceholder(item.gameIcon, ivRoomEvent, R.drawable.default_cover)
        holder.setText(R.id.tv_room_event, item.gameName)
    }
}
