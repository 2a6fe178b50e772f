/*
 * Shows game icons in a fast-match list that supports load-more, and can dim every row except the
 * selected one.
 */
package com.bralavan.melrevik.game.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.block_content.FilterUserBlockRoomAdapter
import com.dratavan.xchat_android_core.game.bean.GameInfo
import app.image.ImageLoader

class GameRoomFastMatchAdapter : FilterUserBlockRoomAdapter<GameInfo>(R.layout.item_fast_match), LoadMoreModule {

    /**
     * -1 means no row is selected.
     */
    private var selectedPosition: Int = -1
    private var dimUnselected = false

    override fun convert(helper: BaseViewHolder, item: GameInfo) {
        val iv = helper.getView<ImageView>(R.id.img_item)
        ImageLoader.loadWithPlaceholder(item.gameIcon, iv, R.drawable.default_cover)
        // Alpha is set on both branches because recycled views keep the alpha from their last
        // bind.
        if (dimUnselected && selectedPosition != helper.adapterPosition) {
            iv.alpha = 0.5f
        } else {
            iv.alpha = 1f
        }
    }

    /**
     * Only stores the position and does not refresh any rows; the caller has to notify the adapter
     * for the dimming to change.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

}
