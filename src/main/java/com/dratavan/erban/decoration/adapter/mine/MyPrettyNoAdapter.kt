/*
 * Binds PrettyNo items with its own convert rather than MyDressAdapter's path. The number is
 * coloured by selection, and the days line shows remainTime unless a status text replaces it. The
 * tick follows isUsingCompat.
 */
package com.dratavan.erban.decoration.adapter.mine

import android.view.View

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.xchat_android_core.decoration.bean.PrettyNo

class MyPrettyNoAdapter : BaseQuickAdapter<PrettyNo, BaseViewHolder>(R.layout.item_my_pretty_no) {

    override fun convert(holder: BaseViewHolder, item: PrettyNo) {
        holder.getView<View>(R.id.v_top).isSelected = item.isSelected
        holder.setText(R.id.tv_num, item.prettyNo.toString())

        holder.setText(R.id.tv_days, item.remainTime)
        // The number turns color_FD4FF7 when selected and color_222222 otherwise; both are set on
        // every bind so recycled rows never keep the other colour.
        if (item.isSelected) {
            holder.setTextColor(R.id.tv_num, ContextCompat.getColor(context, R.color.color_FD4FF7))
        } else {
            holder.setTextColor(R.id.tv_num, ContextCompat.getColor(context, R.color.color_222222))
        }
        // This is reset on every bind so a recycled row doesn't keep the red or grey set for a
        // previous item's status.
        holder.setTextColor(R.id.tv_days, ContextCompat.getColor(context, R.color.color_B2B2B2))

        // isUsed takes precedence over status. For status 2, the red colour set here is kept;
        // the other non-empty texts use the grey below.
        val statusText = when {
            item.isUsed -> AppContextHolder.getContext().getString(R.string.md5_4d419ca9bfbe2ffa21a854e03fb4b1f0)
            item.status == PrettyNo.STATUS_INVALID -> AppContextHolder.getContext().getString(R.string.md5_4d5ccd01181095475e6d860358162e39)
            item.status == PrettyNo.STATUS_RECYCLEING -> {
                holder.setTextColor(R.id.tv_days, ContextCompat.getColor(context, R.color.color_CD4217))
                AppContextHolder.getContext().getString(R.string.md5_db4b7270cc28525759219c6e82fea230)
            }
            else -> {
                ""
            }
        }
        // An empty status text, from the else branch, leaves remainTime and its default colour in
        // place.
        if (statusText.isNotEmpty()) {
            holder.setText(R.id.tv_days, statusText)
            if (item.isUsed || item.status != PrettyNo.STATUS_RECYCLEING) {
                holder.setTextColor(R.id.tv_days, ContextCompat.getColor(context, R.color.color_bbbbbb))
            }
        }
        // The tick reads isUsingCompat, not the isUsed flag that chooses the status text above.
        holder.setVisible(R.id.ivSelect, item.isUsingCompat)
    }
}
