/*
 * Binds BaseDress items into the same row layout as MyChatBackgroundAdapter, but always through
 * MyDressAdapter.convert. Each view holder also gets a visible preview icon and a padded name when
 * it is created.
 */
package com.dratavan.erban.decoration.adapter.mine

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.decoration.bean.BaseDress

import app.image.ImageLoader2

class MyUserCenterFallingAdapter : MyDressAdapter(R.layout.item_my_chat_background_user_center_falling) {

    /**
     * Runs once when a holder is created, not on each bind, so these view changes last through
     * recycling. The padding is dp_10 on the left side only.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        viewHolder.setGone(R.id.iv_preview, false)
        viewHolder.getView<View>(R.id.tv_name).setPadding(context.resources.getDimensionPixelOffset(R.dimen.dp_10), 0, 0, 0)
    }

    override fun bindContent(holder: BaseViewHolder, item: BaseDress) {
        ImageLoader2.loadImageDefault(holder.getView<ImageView>(R.id.iv_pic), item.picUrl)
        holder.setText(R.id.tv_name, item.prodName)
        holder.setText(R.id.tv_days, if (item.isNobleLabel) "" else item.remainTime)
        holder.getView<ConstraintLayout>(R.id.cl_root).isSelected = item.isSelected
        holder.setVisible(R.id.ivSelect, item.isUsed)
    }
}
