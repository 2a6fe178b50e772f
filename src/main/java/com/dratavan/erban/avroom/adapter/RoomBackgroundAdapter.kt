/*
 * Shows room background choices as cover images, marks one row as selected and flags rows that
 * carry a new-flag string; the host moves the mark with setSelectedPosition.
 */
package com.dratavan.erban.avroom.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import app.image.ImageLoader
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.room.bean.RoomBgInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class RoomBackgroundAdapter : BaseRecyclerViewAdapter<RoomBgInfo>(R.layout.item_room_bg_custom){


    /**
     * Adapter position of the marked row; starting at 0 marks the first item until
     * setSelectedPosition is called.
     */
    private  var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: RoomBgInfo) {
        super.convert(holder, item)
        ImageLoader.loadAvatarSized(item.picUrl, holder.getView(R.id.roomThemeCover), 8)
        // The selection marker and its cover overlay are both shown together or both removed from
        // layout together.
        if (holder.absoluteAdapterPosition == selectedPosition){
            holder.setVisible(R.id.roomThemeSelectImg, true)
            holder.setVisible(R.id.coverSelected, true)
        }else{
            holder.setGone(R.id.roomThemeSelectImg, true)
            holder.setGone(R.id.coverSelected, true)
        }
        if (!TextUtils.isEmpty(item.newFlagStr)){
            holder.setVisible(R.id.coverNewStatus, true)
        }else{
            holder.setGone(R.id.coverNewStatus, true)
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Every row is rebound, so the old row loses its marker and the new one gains it.
        notifyDataSetChanged()
    }
}
