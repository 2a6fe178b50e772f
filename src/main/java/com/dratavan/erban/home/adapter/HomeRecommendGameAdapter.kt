/*
 * Shows game entries on the home page. It caps the list at two rows whatever the data size, and
 * gives each row the width held in itemWidth when its view holder is created. Each row shows a tag
 * icon, cover, gender icon and title.
 */
package com.dratavan.erban.home.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.game.bean.GameInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.image.ImageLoader2

class HomeRecommendGameAdapter : BaseRecyclerViewAdapter<GameInfo> {

    /**
     * Stays WRAP_CONTENT until setItemWidth is called. The width is applied only when holders are
     * created, so holders that already exist keep their old width.
     */
    private var itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getDefItemCount(): Int {
        // For example, 5 items gives 2 rows, 1 gives 1 and 0 gives 0.
        return if (data.size <= 2) data.size else 2
    }

    constructor() : super(R.layout.item_home_recommend_game)

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder?, i: Int) {
        val params = if (viewHolder != null && viewHolder.itemView != null) viewHolder.itemView.layoutParams else null
        if (params != null) {
            params.width = itemWidth
        }
    }

    override fun convert(helper: BaseViewHolder, item: GameInfo) {
        ImageLoader2.loadImageWithPlaceholder(helper.getView<ImageView>(R.id.iv_game), item.tagIcon, 0)
        ImageLoader2.loadCover(helper.getView<ImageView>(R.id.iv_avatar), item.avatar)
        helper.setImageResource(R.id.iv_gender, item.getGenderIcon())
        helper.setText(R.id.tv_title, item.title)
    }

    fun setItemWidth(itemWidth: Int) {
        this.itemWidth = itemWidth
    }
}
