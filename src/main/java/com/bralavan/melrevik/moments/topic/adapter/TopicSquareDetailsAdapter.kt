/*
 * Binds topic-square rows with a title, a short browse count, a cover image and an optional tag
 * image. When cpMode is on and the topic is a CP topic, the row also shows its rank number and a
 * heart icon for its publish state. Otherwise those two views are hidden. setCpMode only stores
 * the flag, so rows show the new mode when they are next bound.
 */
package com.bralavan.melrevik.moments.topic.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.ext.formatCountShort
import com.bralavan.melrevik.core.moments.bean.Topic
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.image.ImageLoader

class TopicSquareDetailsAdapter :
    BaseRecyclerViewAdapter<Topic>(R.layout.item_topic_square_details) {

    /**
     * Read on every bind; the default false hides the rank and heart on all rows.
     */
    private var cpMode = false
    override fun convert(holder: BaseViewHolder, item: Topic) {
        holder.setText(R.id.tv_title, item.topicName)
        val context: Context = this.context
        holder.setText(
            R.id.tv_number,
            context.getString(
                R.string.browse_count,
                item.browseNum.formatCountShort()
            )
        )
        var resId = R.drawable.icon_default_topic
        ImageLoader.loadWithPlaceholder(
            item.topicBackground,
            holder.getView(R.id.iv_avatar),
            resId
        )
        val numberTv = holder.getView<TextView>(R.id.tv_tips)
        val heartIv = holder.getView<ImageView>(R.id.img_heart)
        val tagIv = holder.getView<ImageView>(R.id.img_tag)
        if (item.isCpTopic && cpMode) {
            numberTv.visibility = View.VISIBLE
            heartIv.visibility = View.VISIBLE
            // The rank is derived from the adapter position, so position 0 shows "1" and position
            // 4 shows "5".
            numberTv.text = (holder.bindingAdapterPosition + 1).toString()
            // cpPublish 1 and 2 pick the two half-grey hearts, 3 the two red hearts, and any other
            // value the two grey hearts.
            when (item.cpPublish) {
                1 -> {
                    heartIv.setImageResource(R.drawable.icon_right_grey_left_heart)
                }
                2 -> {
                    heartIv.setImageResource(R.drawable.icon_left_grey_right_heart)
                }
                3 -> {
                    heartIv.setImageResource(R.drawable.icon_two_red_heart)
                }
                else -> {
                    heartIv.setImageResource(R.drawable.icon_two_grey_heart)
                }
            }
        } else {
            numberTv.visibility = View.GONE
            heartIv.visibility = View.GONE
        }
        // The tag view is shown for any non-empty showTag and hidden otherwise, so a recycled row
        // never keeps a stale tag.
        if (item.showTag.isNotEmpty()) {
            tagIv.visibility = View.VISIBLE
            ImageLoader.loadBitmap(item.showTag, tagIv)
        } else {
            tagIv.visibility = View.GONE
        }
    }

    /**
     * Changes no rows by itself; the caller must refresh the adapter for bound rows to change.
     */
    fun setCpMode(cpMode: Boolean) {
        this.cpMode = cpMode
    }
}
