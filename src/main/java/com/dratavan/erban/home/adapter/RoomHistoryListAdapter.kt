/*
 * Binds rows of recently visited rooms: avatar, title, formatted ID, a tag image, a pretty-number
 * mark and a live indicator. Tapping a row opens that room in AVRoomActivity. Each optional view
 * is set to VISIBLE or GONE on every bind, so recycled holders carry nothing over.
 */
package com.dratavan.erban.home.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.my.onichat.R
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.xchat_android_core.home.bean.HomeRoom
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.image.ImageLoader2

class RoomHistoryListAdapter : BaseRecyclerViewAdapter<HomeRoom>(R.layout.item_room_history) {
    private fun openRoom(adapter: RoomHistoryListAdapter, item: HomeRoom, view: View) {
        // Opens the room by roomId using the adapter's context.
        AVRoomActivity.openRoom(adapter.context, item.roomId)
    }

    override fun convert(holder: BaseViewHolder, item: HomeRoom) {
        val iv = holder.getView<RoundedImageView>(R.id.img_round)
        ImageLoader2.loadImageDefault(iv, item.avatar)
        // A null title becomes an empty string, so a recycled row never keeps the previous title.
        holder.setText(R.id.tv_nick, item.title ?: "")
        // erbanNo is formatted into the me_user_id string resource.
        holder.setText(R.id.tv_id, context.getString(R.string.me_user_id, item.erbanNo))
        val imgTag = holder.getView<ImageView>(R.id.img_tag)
        val imgMark = holder.getView<ImageView>(R.id.img_mark)
        val viewMask = holder.getView<View>(R.id.view_mask)
        // gameId takes priority over tag: a non-empty gameId is looked up in RoomInfo.GAME_TAG_MAP
        // and the looked-up value is loaded. tag is used only when gameId is empty, and with both
        // empty the tag image is hidden.
        if (!TextUtils.isEmpty(item.gameId)) {
            imgTag.visibility = View.VISIBLE
            val id = RoomInfo.GAME_TAG_MAP.get(item.gameId)
            ImageLoader2.loadImageDefault(imgTag, id)
        } else if (!TextUtils.isEmpty(item.tag)) {
            imgTag.visibility = View.VISIBLE
            ImageLoader2.loadImageDefault(imgTag, item.tag)
        } else {
            imgTag.visibility = View.GONE
        }
        if (item.hasPrettyErbanNo) {
            imgMark.visibility = View.VISIBLE
        } else {
            imgMark.visibility = View.GONE
        }
        val tvState = holder.getView<TextView>(R.id.tv_state)
        val playingProgress = holder.getView<ProgressBar>(R.id.playing_progress)
        // One live check drives three views together: the state text, the progress bar and the
        // mask.
        if (item.isLiveStatus()) {
            tvState.visibility = View.VISIBLE
            playingProgress.visibility = View.VISIBLE
            viewMask.visibility = View.VISIBLE
        } else {
            tvState.visibility = View.GONE
            playingProgress.visibility = View.GONE
            viewMask.visibility = View.GONE
        }
        // The listener is replaced on every bind and captures this item, so a recycled row opens
        // the room it now shows.
        holder.itemView.setOnClickListener { view ->
            openRoom(
                this,
                item,
                view
            )
        }
    }
}
