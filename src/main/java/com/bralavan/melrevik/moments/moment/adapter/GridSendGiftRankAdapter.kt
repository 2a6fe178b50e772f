/*
 * Draws a grid of gift senders where a slot's position decides its look. The first three positions
 * get a medal badge from rankIcons and, when they hold a real sender, a matching avatar border
 * colour. Later positions get no badge. Items flagged emptyView are drawn as placeholders with an
 * outlined, app-coloured nickname. enableEmptyGiftIcon gives the fifth slot's placeholder a
 * different icon. Each branch sets the properties it uses because rows are reused.
 */
package com.bralavan.melrevik.moments.moment.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.bralavan.melrevik.core.moments.bean.GiftRecordItemInfo
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

import app.image.ImageLoader

class GridSendGiftRankAdapter :
    BaseRecyclerViewAdapter<GiftRecordItemInfo>(R.layout.item_dynamic_gift_detail_rank) {

    /**
     * Indexed by adapter position: 0 → icon_gift_rank_one, 1 → icon_gift_rank_two, 2 →
     * icon_gift_rank_three. Positions 3 and up have no badge.
     */
    private val rankIcons = intArrayOf(
        R.drawable.icon_gift_rank_one,
        R.drawable.icon_gift_rank_two,
        R.drawable.icon_gift_rank_three,
    )

    private var showEmptyGiftIcon: Boolean = false

    /**
     * This is a one-way switch that is read at bind time, so only rows bound after the call use
     * icon_empty_gift.
     */
    fun enableEmptyGiftIcon() {
        this.showEmptyGiftIcon = true
    }

    /**
     * The data row count is fixed at five, whatever the size of the list.
     */
    override fun getDefItemCount(): Int {
        return 5
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: GiftRecordItemInfo) {
        val cirImg = helper.getView<CircleImageView>(R.id.cir_img)
        val headImg = helper.getView<ImageView>(R.id.img_head)
        val tvNick = helper.getView<TextView>(R.id.tv_nick)
        tvNick.text = item.nick
        val frCount=helper.adapterPosition
        if (frCount < rankIcons.size) {
            headImg.visibility = View.VISIBLE
            headImg.setBackgroundResource(rankIcons[frCount])
        } else {
            headImg.visibility = View.GONE
        }
        // Position 1 holding a real sender gets color_CED4E6. Position 3 holding a real sender
        // gets a transparent border. Empty items skip this block, and their border is cleared
        // further down.
        if (frCount < rankIcons.size && !item.emptyView) {
            when (frCount) {
                0 -> {
                    cirImg.setBorderColor(
                        ContextCompat.getColor(
                            context,
                            com.my.onichat.R.color.color_FFE42E
                        )
                    )
                }
                1 -> {
                    cirImg.setBorderColor(
                        ContextCompat.getColor(
                            context,
                            com.my.onichat.R.color.color_CED4E6
                        )
                    )
                }
                2 -> {
                    cirImg.setBorderColor(
                        ContextCompat.getColor(
                            context,
                            com.my.onichat.R.color.color_F0C08D
                        )
                    )
                }
            }
        } else if (!item.emptyView) {
            cirImg.setBorderColor(ContextCompat.getColor(context, com.my.onichat.R.color.transparent))
        }

        if (!item.emptyView) {
            ImageLoader.loadAvatarOrCircle(item.avatar, cirImg, true)
            // Clearing the background removes the outline that an empty placeholder may have left
            // on this reused view.
            tvNick.setBackgroundResource(0)
            tvNick.setTextColor(ContextCompat.getColor(context, R.color.color_1a1a1a_deffffff))
        } else {
            // Only the slot at position 4 uses icon_empty_gift, and only after
            // enableEmptyGiftIcon. Every other empty slot shows icon_gift_rank_empty.
            if (frCount == 4 && showEmptyGiftIcon) {
                ImageLoader.setPlaceholder(cirImg, R.drawable.icon_empty_gift)
            } else {
                ImageLoader.setPlaceholder(cirImg, R.drawable.icon_gift_rank_empty)
            }
            cirImg.setBorderColor(ContextCompat.getColor(context, com.my.onichat.R.color.transparent))
            tvNick.setBackgroundResource(com.my.onichat.R.drawable.bg_stroke_app_color_14)
            tvNick.setTextColor(ContextCompat.getColor(context, com.my.onichat.R.color.app_color))
        }
    }
}
