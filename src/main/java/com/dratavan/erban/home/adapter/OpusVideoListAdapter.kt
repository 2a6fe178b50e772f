/*
 * Binds video cards showing the cover, author avatar, like and collect counts, heat, duration,
 * title and nick, with an optional multi-select mark. Whether the mark shows depends on
 * selectMode, one flag for the whole adapter, so setSelectMode rebinds every row.
 */
package com.dratavan.erban.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.my.onichat.R
import com.dratavan.xchat_android_core.home.bean.Video
import com.dratavan.xchat_android_core.home.bean.formatPoint
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.image.ImageLoader2
import app.util.DateUtils

class OpusVideoListAdapter : BaseRecyclerViewAdapter<Video>(R.layout.item_opus_video_list) {

    /**
     * Applies to every row and starts false, so marks stay hidden until setSelectMode(true) is
     * called.
     */
    private var selectMode = false

    fun setSelectMode(value: Boolean) {
        selectMode = value
        // A full refresh is used because the flag changes every visible row, not one position.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: Video) {
        // 多选
        holder.getView<ImageView>(R.id.img_choice).apply {
            if (selectMode) {
                // In select mode the mark's selected state mirrors item.isSelect; outside it the
                // mark is hidden and isSelect is not read.
                visibility = View.VISIBLE;  isSelected = item.isSelect
            } else {
                visibility = View.GONE
            }
        }
        // 封面
        holder.getView<RoundedImageView>(R.id.iv_video_cover).run {
            ImageLoader2.loadImageDefault(this, item.opusCover)
        }
        // 头像
        holder.getView<ImageView>(R.id.iv_avatar).run {
            ImageLoader2.loadCover(this, item.userAvatar)
        }
        // 点赞
        val tvLike = holder.getView<TextView>(R.id.tv_like)
        // 收藏
        val tvCollect = holder.getView<TextView>(R.id.tv_collect)
        // Counts are shown as raw numbers through toString, while heat goes through formatPoint;
        // the selected state of each count view follows isLike and isCollect.
        tvLike.text = item.opusLikeCount.toString()
        tvCollect.text = item.opusCollectNum.toString()
        tvLike.isSelected = item.isLike
        tvCollect.isSelected = item.isCollect
        // 热度
        holder.setText(R.id.tv_point, formatPoint(item.opusPoint))
        // 视频时长
        holder.setText(R.id.tv_duration, DateUtils.formatDurationShort(item.opusDuration))
        // 视频标题
        holder.setText(R.id.tv_title, item.opusTitle)
        // 用户昵称
        holder.setText(R.id.tv_name, item.userNick)
    }
}
