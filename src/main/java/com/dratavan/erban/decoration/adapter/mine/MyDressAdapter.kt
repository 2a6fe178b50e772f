/*
 * Provides the shared bind path for the owned-dress lists. convert sets the selected state, the
 * use button, the remaining-time text and a status override, then hands off to bindContent, which
 * each subclass implements for its own views. Every row is derived from the BaseDress fields of
 * the item being bound.
 */
package com.dratavan.erban.decoration.adapter.mine

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.xchat_android_core.decoration.bean.BaseDress
import com.dratavan.xchat_android_library.adapters.AbstractBaseAdapter

abstract class MyDressAdapter(resId: Int) : AbstractBaseAdapter<BaseDress, BaseViewHolder>(resId) {

    override fun convert(helper: BaseViewHolder, item: BaseDress) {
        helper.getView<View>(R.id.cl_root).isSelected = item.isSelected
        // The use button shows only for a selected item with STATUS_VALID; a selected item with
        // STATUS_INVALID keeps it gone.
        helper.setGone(R.id.tv_use, !(item.isSelected && item.status == BaseDress.STATUS_VALID))
        if (item.isSelected) {
            helper.setText(R.id.tv_use, if (item.isUsed) R.string.label_used else R.string.label_can_use)
            helper.getView<TextView>(R.id.tv_use).isSelected = item.isUsed
        }
        helper.setText(R.id.tv_days, if (item.isNobleLabel) "" else item.remainTime)
        val tvDays = helper.getView<TextView>(R.id.tv_days)
        // Keep the layout's own colour from the first bind so a recycled row can return to it.
        val dayColors = tvDays.getTag(R.id.tv_days) as? ColorStateList
            ?: tvDays.textColors.also { tvDays.setTag(R.id.tv_days, it) }
        // Restoring the saved colour on every bind stops a recycled row that was greyed for an
        // earlier item from keeping the grey.
        tvDays.setTextColor(dayColors)
        // isUsed is checked first, so a used item shows that status text even if its status is
        // invalid or unshelved. An item matching no branch keeps remainTime.
        if (item.isUsed) {
            val status = AppContextHolder.getContext().getString(R.string.md5_4d419ca9bfbe2ffa21a854e03fb4b1f0)
            helper.setText(R.id.tv_days, status)
            helper.setVisible(R.id.ivSelect, true)
        } else if (item.status == BaseDress.STATUS_INVALID) {
            val status = AppContextHolder.getContext().getString(R.string.md5_a85a627a139c804eb2f5701495875c09)
            helper.setText(R.id.tv_days, status)
            helper.setTextColor(R.id.tv_days, ContextCompat.getColor(context, R.color.color_bbbbbb))
            helper.setGone(R.id.ivSelect, true)
        } else if (item.status == BaseDress.STATUS_UNSHELVE) {
            val status = AppContextHolder.getContext().getString(R.string.md5_ca9084e7cb19e408e331455833015f87)
            helper.setText(R.id.tv_days, status)
            helper.setTextColor(R.id.tv_days, ContextCompat.getColor(context, R.color.color_bbbbbb))
            helper.setGone(R.id.ivSelect, true)
        }

        // Runs after the shared logic, so anything a subclass sets here overwrites what was set
        // above.
        bindContent(helper, item)
    }

    abstract fun bindContent(holder: BaseViewHolder, item: BaseDress)

}
