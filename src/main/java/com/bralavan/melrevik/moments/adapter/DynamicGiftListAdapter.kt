/*
 * Binds gift cells with a single highlighted selection. Each bind forces the cell to a fixed size
 * and shows a gold or silver coin icon by consume type, the cover image, the name and the gold
 * price. The selection is kept only as a row position, which is compared with each holder's
 * adapterPosition while binding. setSelectedPosition rebinds every row.
 */
package com.bralavan.melrevik.moments.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.gift.bean.GiftInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.image.ImageLoader

class DynamicGiftListAdapter :
    BaseRecyclerViewAdapter<GiftInfo>(R.layout.item_dynamic_gift) {

    /**
     * Starts at 0, so the first item is highlighted before any call. It is not checked against the
     * item count.
     */
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: GiftInfo) {
        val layoutParams = holder.itemView.layoutParams
        // The layout size is overwritten on every bind, whatever the layout file declares.
        layoutParams.width = context.resources.getDimensionPixelOffset(R.dimen.dp_79)
        layoutParams.height = context.resources.getDimensionPixelOffset(R.dimen.dp_101)
        holder.itemView.layoutParams = layoutParams
        val img_reward = holder.getView<ImageView>(R.id.img_reward)
        val consumeType = item.consumeType
        // Any consume type other than CONSUME_TYPE_GOLD gets the silver icon.
        if (consumeType == GiftInfo.CONSUME_TYPE_GOLD) {
            ImageLoader.setPlaceholder(img_reward, R.drawable.ic_coin_gold)
        } else {
            ImageLoader.setPlaceholder(img_reward, R.drawable.ic_coin_silver)
        }
        val img_cover = holder.getView<ImageView>(R.id.img_cover)
        ImageLoader.loadBitmap(item.giftUrl, img_cover)
        holder.setText(R.id.tv_name, item.giftName ?: "")
        // goldPrice is shown for every item, including silver ones.
        holder.setText(R.id.tv_number, item.goldPrice.toString())
        // For example, when selectedPosition is 2, only the third row is marked selected.
        holder.itemView.isSelected = selectedPosition == holder.adapterPosition
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        // Everything is rebound so that the old row loses its highlight as well as the new row
        // gaining it.
        notifyDataSetChanged()
    }
}
