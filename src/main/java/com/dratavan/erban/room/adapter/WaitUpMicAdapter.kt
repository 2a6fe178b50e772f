/*
 * Shows each waiting user as a row with a one-based queue number, nickname, avatar and an up-mic
 * button. Female users get their own name and button colors, and the button and background circle
 * are marked selected. The button's visibility comes from one adapter-wide flag, and
 * setUpMicVisible changes that flag and rebinds every row.
 */
package com.dratavan.erban.room.adapter

import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.user.bean.UserInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class WaitUpMicAdapter : BaseRecyclerViewAdapter<UserInfo>(R.layout.item_wait_up_mic_info) {

    private var upMicVisible = false

    override fun convert(holder: BaseViewHolder, item: UserInfo) {
        // bindingAdapterPosition counts from zero, so the first row shows "1".
        holder.setText(R.id.tvIndex, (holder.bindingAdapterPosition + 1).toString())
        holder.setText(R.id.tvUserName, item.nick ?: "")
        holder.setVisible(R.id.btnUpMic, upMicVisible)
        // Both branches set every color and selected state because rows are recycled, so a reused
        // row would otherwise keep the previous user's look.
        if (item.isFemale()) {
            holder.setTextColor(R.id.tvUserName, context.resources.getColor(R.color.color_FFA0E7))
            holder.setTextColor(R.id.btnUpMic, context.resources.getColor(R.color.color_FFA0E7))
            holder.getView<TextView>(R.id.btnUpMic).isSelected = true
            holder.getView<ImageView>(R.id.bgCircle).isSelected = true
        } else {
            holder.setTextColor(R.id.tvUserName, context.resources.getColor(R.color.color_86DBFB))
            holder.setTextColor(R.id.btnUpMic, context.resources.getColor(R.color.color_44E2FF))
            holder.getView<TextView>(R.id.btnUpMic).isSelected = false
            holder.getView<ImageView>(R.id.bgCircle).isSelected = false
        }
        ImageLoader.loadWithPlaceholder(item.avatar, holder.getView<ImageView>(R.id.userAvatar), R.drawable.default_cover)
    }

    fun setUpMicVisible(visible: Boolean) {
        this.upMicVisible = visible
        // The flag affects every row, so the whole list is refreshed.
        notifyDataSetChanged()
    }

}
