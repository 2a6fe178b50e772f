/*
 * Binds BaseDress items into item_my_mic_halo rows, drawing the item's halo image over an avatar.
 * This runs after MyDressAdapter.convert has set the use button and the status text.
 */
package com.dratavan.erban.decoration.adapter.mine

import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.decoration.bean.BaseDress
import com.dratavan.xchat_android_core.user.UserModel

import app.image.ImageLoader2

class MyMicHaloAdapter : MyDressAdapter(R.layout.item_my_mic_halo) {


    override fun bindContent(helper: BaseViewHolder, item: BaseDress) {
        ImageLoader2.loadImageDefault(helper.getView<ImageView>(R.id.iv_halo), item.picUrl)
        // The avatar comes from UserModel.get(), not from the item, so every row loads the same
        // avatar URL.
        ImageLoader2.loadCover(helper.getView<ImageView>(R.id.iv_avatar), UserModel.get().avatar)
        helper.setText(R.id.tv_name, item.prodName)
        helper.getView<ConstraintLayout>(R.id.cl_root).isSelected = item.isSelected
        helper.setVisible(R.id.ivSelect, item.isUsed)
    }
}
