package com.dratavan.erban.audio.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.home.bean.Video
import app.image.ImageLoader2

/**
 * The video hot ranking's rows: the rank (the row's place), cover, title and up to three tags,
 * each tag shown only when the video has it.
 */
class VideoHotRankingAdapter : BaseQuickAdapter<Video, BaseViewHolder>(R.layout.item_video_hot_ranking), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Video) {
        holder.setText(R.id.tv_rank, (holder.bindingAdapterPosition - headerLayoutCount + 1).toString())
        ImageLoader2.loadImageDefault(holder.getView<ImageView>(R.id.iv_video_cover), item.opusCover)
        holder.setText(R.id.tv_title, item.opusTitle)
        val tags = item.tags ?: emptyList()
        listOf(R.id.tv_tag_1, R.id.tv_tag_2, R.id.tv_tag_3).forEachIndexed { i, id ->
            holder.setGone(id, i >= tags.size)
            if (i < tags.size) holder.setText(id, tags[i].tagName)
        }
    }
}
