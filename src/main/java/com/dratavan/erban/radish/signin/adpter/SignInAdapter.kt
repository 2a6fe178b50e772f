/*
 * Binds the sign-in reward grid, where item type 1 uses the last-day layout and binds nothing, and
 * every other item shows its day label, reward name and either a received or an unreceived state.
 * Received cells show a check icon and pink day text. Among unreceived cells, the first one bound
 * claims the highlight through the shared selectedPosition. The highlight therefore depends on the
 * order in which RecyclerView binds cells. The cached default text colors let recycled views
 * restore their original look.
 */
package com.dratavan.erban.radish.signin.adpter

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.radish.signin.bean.RewardNoticeInfo

import app.image.ImageLoader

class SignInAdapter : BaseMultiItemQuickAdapter<RewardNoticeInfo, BaseViewHolder>() {
    /**
     * Stays -1 until an unreceived item is bound. It is reset when that cell becomes received, so
     * only one cell gets the highlight.
     */
    private var selectedPosition = -1

    /**
     * Filled from the first bound tv_day before any color change, so cells that are not
     * highlighted can be set back to the layout's own colors after a recycled view was turned
     * white or pink.
     */
    private var defaultDayColors: ColorStateList? = null

    init {
        // Item type 0 uses the regular cell layout and type 1 the last-day layout; convert
        // branches on the same values.
        addItemType(0, R.layout.item_sign_in)
        addItemType(1, R.layout.item_sign_in_last_day)
    }

    override fun convert(holder: BaseViewHolder, item: RewardNoticeInfo) {
        when (item.itemType) {
            1 -> {
                // the last-day item has nothing to bind
            }
            else -> {
                val cl_item: View = holder.getView(R.id.cl_item)
                val iv_gift: ImageView = holder.getView(R.id.iv_gift)
                val tv_day: TextView = holder.getView(R.id.tv_day)
                val tv_number: TextView = holder.getView(R.id.tv_number)
                val v_mask: View = holder.getView(R.id.v_mask)
                val dayColors = defaultDayColors ?: tv_day.textColors.also { defaultDayColors = it }

                // The day number is formatted into the sign_in_day string resource.
                tv_day.text = context.getString(R.string.sign_in_day, item.getSignDays())
                tv_number.text = item.getSignRewardName()

                if (item.getReceive()) {
                    cl_item.isEnabled = false
                    cl_item.isSelected = false
                    v_mask.isSelected = false
                    holder.setVisible(R.id.iv_gift_bg, false)
                    // Clearing the highlight lets the next unreceived cell to bind claim it; for
                    // example, if position 2 was highlighted and is rebound as received, position
                    // 3 becomes highlighted when it binds.
                    if (selectedPosition == holder.absoluteAdapterPosition) selectedPosition = -1
                    tv_day.setTextColor(ContextCompat.getColor(context, R.color.color_FD4FF7))
                    iv_gift.setImageResource(R.drawable.ic_checked_dialog_sign_in)
                    v_mask.isEnabled = false
                } else {
                    cl_item.isEnabled = true
                    v_mask.isEnabled = true
                    ImageLoader.loadBitmap(item.icon, iv_gift)
                    // With days 1 and 2 received, position 2 is the first unreceived cell to bind,
                    // so selectedPosition becomes 2; position 3 then fails both checks and gets
                    // the plain style.
                    if (selectedPosition == -1 || selectedPosition == holder.absoluteAdapterPosition) {
                        selectedPosition = holder.absoluteAdapterPosition
                        cl_item.isSelected = true
                        v_mask.isSelected = true
                        holder.setVisible(R.id.iv_gift_bg, true)
                        tv_day.setTextColor(ContextCompat.getColor(context, R.color.white))
                    } else {
                        cl_item.isSelected = false
                        v_mask.isSelected = false
                        holder.setVisible(R.id.iv_gift_bg, false)
                        tv_day.setTextColor(dayColors)
                    }
                }
            }
        }
    }

}
