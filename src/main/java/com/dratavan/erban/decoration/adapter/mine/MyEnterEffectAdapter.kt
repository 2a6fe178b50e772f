/*
 * Binds BaseDress items into item_my_enter_effect rows, passing each item to an EnterEffectView
 * and putting the remaining time into a format string. The orientation given at construction is
 * fixed for the adapter's life. It decides, when each view holder is created, whether that row
 * stretches to the parent's width.
 */
package com.dratavan.erban.decoration.adapter.mine

import android.content.res.Configuration
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.erban.decoration.widgets.EnterEffectView
import com.dratavan.xchat_android_core.decoration.bean.BaseDress

class MyEnterEffectAdapter(private val orientation: Int) : MyDressAdapter(R.layout.item_my_enter_effect) {


    override fun bindContent(holder: BaseViewHolder, item: BaseDress) {
        holder.getView<EnterEffectView>(R.id.v_enter_effect).setDress(item)
        holder.setText(R.id.tv_prod_name, item.prodName)
        // Noble-labelled items get an empty days text. Other items pass remainTime as the format
        // argument of the string resource.
        var remainTime = if (item.isNobleLabel) "" else AppContextHolder.getContext().getString(R.string.md5_614103b76fd0d9de068d69034fb6f987, item.remainTime)
        holder.setText(R.id.tv_days, remainTime)
        holder.getView<ConstraintLayout>(R.id.cl_root).isSelected = item.isSelected

        holder.setVisible(R.id.ivSelect, item.isUsed)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // Only portrait widens rows to MATCH_PARENT; any other orientation keeps the layout's own
        // width. This happens once per holder, so recycled holders keep the width.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            val itemView = holder.itemView
            val layoutParams = itemView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.layoutParams = layoutParams
        }
        return holder
    }
}
