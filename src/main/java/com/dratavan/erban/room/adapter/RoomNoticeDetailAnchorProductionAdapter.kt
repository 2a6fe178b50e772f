/*
 * Binds each media item in the anchor's works list to one row: the cover image is loaded into the
 * cover view and the title is set as the row's text.
 */
package com.dratavan.erban.room.adapter

import android.widget.ImageView
import app.image.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.bean.MediaInfo

/**
 * 房间公告详情 - 主播作品:封面和标题
 */
class RoomNoticeDetailAnchorProductionAdapter :
    BaseQuickAdapter<MediaInfo, BaseViewHolder>(R.layout.item_room_notice_anchor_production) {

    override fun convert(holder: BaseViewHolder, item: MediaInfo) {
        ImageLoader2.loadCover(holder.getView<ImageView>(R.id.iv_cover), item.cover)
        holder.setText(R.id.tv_title, item.title)
    }
}
