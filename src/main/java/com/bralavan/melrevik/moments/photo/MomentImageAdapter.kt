/*
 * Grid adapter for a moment's images that sizes each cell from values the caller sets and loads a
 * picture only for real images.
 */
package com.bralavan.melrevik.moments.photo

import android.view.View
import android.widget.ImageView
import app.image.ImageLoader
import com.bralavan.melrevik.core.moments.bean.MomentMedia
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R

/**
 * 时光的九宫格图片；补位的空项不显示
 */
class MomentImageAdapter : BaseQuickAdapter<MomentMedia, BaseViewHolder>(R.layout.item_moment_image) {

    /**
     * 0 means unset, so the cell keeps the size from its layout.
     */
    private var itemWidth = 0
    private var itemHeight = 0

    fun setItemWidth(width: Int) {
        itemWidth = width
    }

    fun setItemHeight(height: Int) {
        itemHeight = height
    }

    override fun convert(holder: BaseViewHolder, item: MomentMedia) {
        val image = holder.getView<ImageView>(R.id.iv_image)
        val params = image.layoutParams
        // Each dimension is overridden only when positive; width 300 with height 0 fixes the width
        // and leaves the height from the layout.
        if (itemWidth > 0) params.width = itemWidth
        if (itemHeight > 0) params.height = itemHeight
        image.layoutParams = params
        // Padding items stay INVISIBLE rather than GONE, so they still take up their grid cell.
        image.visibility = if (item.isNormalImage()) View.VISIBLE else View.INVISIBLE
        if (item.isNormalImage()) ImageLoader.loadRoundedDefault(item.resUrl, image)
    }
}
