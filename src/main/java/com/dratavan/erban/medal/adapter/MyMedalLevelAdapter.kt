/*
 * Shows a row of level icons loaded from URL strings, with connector lines on each side that are
 * trimmed at both ends. Rows before lightPosition get a highlight overlay. setLightPosition stores
 * that threshold and rebinds the rows.
 */
package com.dratavan.erban.medal.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

import app.image.ImageLoader

class MyMedalLevelAdapter : BaseRecyclerViewAdapter<String>(R.layout.item_my_medal_level) {
    /**
     * Every adapter position is at least 0, so the initial -1 means no row is highlighted.
     */
    private var lightPosition: Int = -1

    override fun convert(holder: BaseViewHolder, item: String) {
        super.convert(holder, item)
        // Items with an empty URL skip all of the binding below.
        if (TextUtils.isEmpty(item)) return
        ImageLoader.loadBitmap(item, holder.getView<ImageView>(R.id.medalImg))
        // Both lines are made visible first because holders are reused, and only then are the edge
        // lines removed.
        holder.setVisible(R.id.leftLine, true)
        holder.setVisible(R.id.rightLine, true)
        if (holder.absoluteAdapterPosition == 0) {
            holder.setGone(R.id.leftLine, true)
            holder.setVisible(R.id.rightLine, true)
        }
        // With a single item both checks match. The second check runs last, so the left line stays
        // visible and the right line is gone.
        if (holder.absoluteAdapterPosition == data.size - 1) {
            holder.setGone(R.id.rightLine, true)
            holder.setVisible(R.id.leftLine, true)
        }
        // Items before the light position are shown highlighted
        if (holder.absoluteAdapterPosition < lightPosition) {
            // For example, lightPosition 2 highlights positions 0 and 1.
            holder.setVisible(R.id.medalImgLight, true)
        } else {
            holder.setVisible(R.id.medalImgLight, false)
        }
    }

    fun setLightPosition(position: Int) {
        lightPosition = position
        // A position at or beyond data.size is stored but triggers no rebind, so it takes effect
        // only on the next bind.
        if (position < data.size)
            notifyItemRangeChanged(0, data.size)
    }
}
