/*
 * Binds one banner entry into a row of rounded avatar and headwear images. The left avatar and
 * left headwear are always loaded from the item. The constructor flag decides, for the whole
 * adapter, whether the right pair is hidden or loaded, so every row of one adapter uses the same
 * layout.
 */
package com.dratavan.erban.home.adapter

import android.view.View
import app.image.ImageLoader2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.my.onichat.R
import com.dratavan.xchat_android_core.home.bean.FirstPageBannerListInfoVo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class BannerHeadItemAdapter(private val isSingleAvatar: Boolean) : BaseRecyclerViewAdapter<FirstPageBannerListInfoVo>(R.layout.layout_banner_head_item) {
    override fun convert(helper: BaseViewHolder, item: FirstPageBannerListInfoVo) {
        val img_head_wear_right = helper.getView<RoundedImageView>(R.id.img_head_wear_right)
        val img_head_wear_left = helper.getView<RoundedImageView>(R.id.img_head_wear_left)
        val img_head_right = helper.getView<RoundedImageView>(R.id.img_head_right)
        val img_head_left = helper.getView<RoundedImageView>(R.id.img_head_left)
        ImageLoader2.loadImageDefault(img_head_wear_left, item.leftHeadwear)
        ImageLoader2.loadImageDefault(img_head_left, item.leftAvatar)
        // Both branches set visibility explicitly because a recycled holder may still carry the
        // state of an earlier row.
        if (isSingleAvatar) {
            img_head_wear_right.visibility = View.GONE
            img_head_right.visibility = View.GONE
        } else {
            img_head_wear_right.visibility = View.VISIBLE
            img_head_right.visibility = View.VISIBLE
            ImageLoader2.loadImageDefault(img_head_wear_right, item.rightHeadwear)
            ImageLoader2.loadImageDefault(img_head_right, item.rightAvatar)
        }
    }

}
