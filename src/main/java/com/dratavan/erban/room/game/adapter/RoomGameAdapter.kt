/*
 * Shows each ActivityInfo as one game cell with its cover image and name, and hides the "new"
 * badge once RoomGameModel reports the game's actId as saved.
 */
package com.dratavan.erban.room.game.adapter

import android.widget.ImageView
import app.image.ImageLoader2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.erban.room.game.model.RoomGameModel
import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class RoomGameAdapter : BaseRecyclerViewAdapter<ActivityInfo>(R.layout.item_room_game) {

    override fun convert(holder: BaseViewHolder, item: ActivityInfo) {
        super.convert(holder, item)
        ImageLoader2.loadImageDefault(holder.getView<ImageView>(R.id.ivGameCover), item.alertWinPic)
        holder.setText(R.id.tvGameName, item.actName)
        // When actId is null, setGone is not called, so the badge keeps the visibility the
        // recycled holder last had.
        if (item.actId != null) {
            holder.setGone(R.id.ivGameNew, RoomGameModel.isGameIdSaved(item.actId))
        }
    }
}
