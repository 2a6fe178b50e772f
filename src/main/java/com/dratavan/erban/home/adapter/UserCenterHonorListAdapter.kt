/*
 * Binds honor medals as an icon, with a default medal drawable as placeholder, plus the medal
 * name.
 */
package com.dratavan.erban.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.medal.bean.HonorMedal
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.image.ImageLoader

/**
 * desc: 荣誉列表
 */

class UserCenterHonorListAdapter :
    BaseRecyclerViewAdapter<HonorMedal>(R.layout.item_user_center_honor_list) {

    private var label = ""

    override fun getItemViewType(position: Int): Int {
        // Every position reports view type 1, so all rows share one type regardless of content.
        return 1
    }

    override fun convert(holder: BaseViewHolder, item: HonorMedal) {
        super.convert(holder, item)
        val img = holder.getView<ImageView>(R.id.iv_honor_img)
        ImageLoader.loadWithPlaceholder(
            item.currentHonorIcon(),
            img, R.drawable.icon_medal_default
        )
        holder.setText(R.id.tv_honor_name, item.honorName)
    }
}
