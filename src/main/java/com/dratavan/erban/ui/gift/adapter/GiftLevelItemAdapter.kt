/*
 * Draws one gift in a level row: its icon, an optional special tag image, and a state label whose
 * text, selected flag, ring alpha and lock icon follow whether the gift is unlocked.
 */
package com.dratavan.erban.ui.gift.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.xchat_android_core.gift.bean.GiftInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class GiftLevelItemAdapter :
    BaseRecyclerViewAdapter<GiftInfo>(R.layout.item_room_level_gift_pic) {
    override fun convert(
        holder: BaseViewHolder,
        item: GiftInfo
    ) {
        super.convert(holder, item)
        val img_round = holder.getView<ImageView>(R.id.round_img)
        val giftIcon = holder.getView<ImageView>(R.id.img_gift)
        val giftTag = holder.getView<ImageView>(R.id.img_tag)
        val tv_state = holder.getView<TextView>(R.id.tv_state)
        ImageLoader2.loadImageDefault(giftIcon, item.giftUrl)

        // 设置特殊标志
        val specialPic = item.specialPic
        // The tag shows only for a non-null, non-empty specialPic. Null and empty values both hide
        // it with GONE, so it takes no space.
        if (specialPic != null) {
            if (specialPic.length > 0) {
                giftTag.visibility = View.VISIBLE
                ImageLoader2.loadImageDefault(giftTag, specialPic)
            } else {
                giftTag.visibility = View.GONE
            }
        } else {
            giftTag.visibility = View.GONE
        }

        // Unlocked gifts select the label and ring and fade the ring to 0.1 alpha. Locked ones
        // clear the selection, use 0.2 alpha and show a lock icon.
        if (item.isUnLock) {
            tv_state.text = AppContextHolder.get().getString(R.string.md5_9377bdb218ecae33abb913f0588c119a)
            tv_state.isSelected = true
            img_round.isSelected = true
            img_round.setAlpha(0.1f)
            // Passing 0 for every side removes the lock icon that the locked branch may have set
            // on this reused view.
            tv_state.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            tv_state.text = AppContextHolder.get().getString(R.string.md5_dbb4494433f2555c1995c59e939d139b)
            tv_state.isSelected = false
            img_round.isSelected = false
            img_round.setAlpha(0.2f)
            // The relative variant puts the icon on the start side, which is the right edge in
            // right-to-left layouts.
            tv_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_level_gift_lock, 0, 0, 0)
        }
    }
}
