/*
 * Binds BaseDress items into item_my_chat_bubbles rows. MyDressAdapter.convert first sets
 * selection, the use button and the status text, then calls bindContent here for the bubble image,
 * name, selected frame and tick.
 */
package com.dratavan.erban.decoration.adapter.mine

import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.decoration.bean.BaseDress

import app.image.ImageLoader2

class MyChatBubbleAdapter : MyDressAdapter(R.layout.item_my_chat_bubbles) {


    override fun bindContent(holder: BaseViewHolder, item: BaseDress) {
        ImageLoader2.loadImageDefault(holder.getView<ImageView>(R.id.iv_bubble), item.picUrl)
        holder.setText(R.id.tv_name, item.prodName)
        holder.getView<ConstraintLayout>(R.id.cl_root).isSelected = item.isSelected
        holder.setVisible(R.id.ivSelect, item.isUsed)
    }
}
