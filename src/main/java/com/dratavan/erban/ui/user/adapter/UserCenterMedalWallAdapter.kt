/*
 * Fills each medal wall row with a single picture: the icon URL from the item's currentHonorIcon
 * call, loaded into img_medal; nothing else in the row is bound.
 */
package com.dratavan.erban.ui.user.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.medal.bean.HonorMedal
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

import app.image.ImageLoader

/**
 * Medal wall list item adapter.
 */
class UserCenterMedalWallAdapter : BaseRecyclerViewAdapter<HonorMedal>(R.layout.item_user_center_medeal_wall) {

    override fun convert(holder: BaseViewHolder, item: HonorMedal) {
        super.convert(holder, item)
        val imgMedal = holder.getView<ImageView>(R.id.img_medal)
        ImageLoader.loadBitmap(item.currentHonorIcon(), imgMedal)
    }
}
