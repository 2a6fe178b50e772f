/*
 * Binds recently played videos: the cover through loadIfNotEmpty with default_cover, the title,
 * the play count formatted by CountFormatter, and the duration in short form.
 */
package com.dratavan.erban.home.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.home.bean.Video
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.format.CountFormatter
import app.image.ImageLoader
import app.util.DateUtils

/**
 * desc:最近播放
 */

class VideoHistoryAdapter : BaseRecyclerViewAdapter<Video>(R.layout.item_home_video) {
    override fun convert(holder: BaseViewHolder, item: Video) {
        ImageLoader.loadIfNotEmpty(item.opusCover, holder.getView(R.id.iv_video_cover), R.drawable.default_cover)
        holder.setText(R.id.tv_title, item.opusTitle)
        holder.setText(R.id.tv_point,CountFormatter.formatCount(item.opusPlayNum))
        holder.setText(R.id.tv_duration, DateUtils.formatDurationShort(item.opusDuration))
    }
}
