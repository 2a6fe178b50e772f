/*
 * Binds BaseDress items into a layout shared with MyUserCenterFallingAdapter, with
 * MyDressAdapter's status handling switched on or off per instance. When operable, the base
 * convert sets the use button and the status text before calling bindContent. Otherwise only the
 * row's selected state is set before bindContent draws the picture, name and tick.
 */
package com.dratavan.erban.decoration.adapter.mine

import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.decoration.bean.BaseDress

import app.image.ImageLoader2

import android.view.View

class MyChatBackgroundAdapter(private val operable: Boolean = false) : MyDressAdapter(R.layout.item_my_chat_background_user_center_falling) {


    override fun convert(helper: BaseViewHolder, item: BaseDress) {
        // operable defaults to false, so an adapter built without arguments skips MyDressAdapter's
        // use-button and status-text logic entirely.
        if (operable) {
            super.convert(helper, item)
        } else {
            helper.getView<View>(R.id.cl_root).isSelected = item.isSelected
        }
        bindContent(helper, item)
    }

    override fun bindContent(holder: BaseViewHolder, item: BaseDress) {
        ImageLoader2.loadImageDefault(holder.getView<ImageView>(R.id.iv_pic), item.picUrl)
        holder.setText(R.id.tv_name, item.prodName)
        holder.setText(R.id.tv_days, if (item.isNobleLabel) "" else item.remainTime)
        // Hides the use button only for a used item whose id is 10000; any other row keeps
        // whatever tv_use visibility it already had.
        if (item.id == 10000 && item.isUsed) holder.setGone(R.id.tv_use, true)
        holder.getView<ConstraintLayout>(R.id.cl_root).isSelected = item.isSelected
        holder.setVisible(R.id.ivSelect, item.isUsed)
    }
}
