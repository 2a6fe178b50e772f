/*
 * Shows mic-seat avatar images, loading one cover per URL string, in a list capped at five rows.
 */
package com.dratavan.erban.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.image.ImageLoader2

class MicAdapter : BaseRecyclerViewAdapter<String>(R.layout.item_mic_avatar) {

    override fun getDefItemCount(): Int {
        // Caps the count at five: eight avatars show five rows, while three avatars show three.
        return if (data.size <= 5) data.size else 5
    }

    override fun convert(h: BaseViewHolder, item: String) {
        val ivAvatar = h.getView<ImageView>(R.id.iv_avatar)
        ImageLoader2.loadCover(ivAvatar, item)
    }
}
