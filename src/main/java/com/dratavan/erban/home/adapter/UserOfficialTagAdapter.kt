/*
 * Binds official tag tiles in one of two forms, chosen by whether tagName is empty.
 */
package com.dratavan.erban.home.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.home.bean.HomeTagInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.image.ImageLoader

class UserOfficialTagAdapter :
    BaseRecyclerViewAdapter<HomeTagInfo>(R.layout.item_user_official_tag) {
    override fun getItemViewType(position: Int): Int {
        // Returns 2 for every position, so all rows share one view type.
        return 2
    }

    override fun convert(helper: BaseViewHolder, item: HomeTagInfo) {
        val imgFixed = helper.getView<ImageView>(R.id.img_fixed)
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val imgRight = helper.getView<ImageView>(R.id.img_right)
        val imgBg = helper.getView<ImageView>(R.id.img_bg)
        // Without a name only tagPic is shown, in img_fixed. With a name, tagPic becomes the
        // background, tagIcon the right-hand icon and the name the title. Both branches set all
        // four visibilities, so a recycled tile switches cleanly between forms.
        if (TextUtils.isEmpty(item.tagName)) {
            tvTitle.visibility = View.GONE
            imgRight.visibility = View.GONE
            imgBg.visibility = View.GONE
            imgFixed.visibility = View.VISIBLE
            ImageLoader.loadBitmap(item.tagPic, imgFixed)
        } else {
            imgFixed.visibility = View.GONE
            imgRight.visibility = View.VISIBLE
            imgBg.visibility = View.VISIBLE
            tvTitle.visibility = View.VISIBLE
            ImageLoader.loadBitmap(item.tagIcon, imgRight)
            ImageLoader.loadBitmap(item.tagPic, imgBg)
            tvTitle.text = item.tagName
        }
    }
}
