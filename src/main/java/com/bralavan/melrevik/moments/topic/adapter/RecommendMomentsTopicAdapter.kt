/*
 * Binds recommended topic tiles, each with a name, an optional tag image, a tip line and a cover.
 * A tile opens either the full topic list or one topic's detail. A positive topic id marks a real
 * topic, which shows its view count and background image. Any other id shows a fixed tip text and
 * the default cover. An optional gray style changes the tip and name colours once enableGrayStyle
 * has been called.
 */
package com.bralavan.melrevik.moments.topic.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.ext.formatCountShort
import com.bralavan.melrevik.core.moments.bean.Topic
import com.bralavan.melrevik.moments.topic.TopicDetailActivity
import com.bralavan.melrevik.moments.topic.TopicListActivity
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.image.ImageLoader

class RecommendMomentsTopicAdapter : BaseRecyclerViewAdapter<Topic>(R.layout.item_recommend_moments_topic) {

    /**
     * Only enableGrayStyle sets this, and nothing clears it, so once enabled it applies to every
     * later bind.
     */
    private var grayStyle = false

    override fun convert(holder: BaseViewHolder, item: Topic) {
        super.convert(holder, item)
        // The tag view is hidden when showTag is blank, so only a non-blank value gets an image
        // load just below.
        holder.setText(R.id.tv_content, item.topicName)
                .setGone(R.id.iv_tag, item.showTag.isBlank())

        if (item.showTag.isNotBlank()) {
            ImageLoader.loadBitmap(item.showTag, holder.getView(R.id.iv_tag))
        }

        val tvTips = holder.getView<TextView>(R.id.tv_tips)

        if (grayStyle) {
            tvTips.setTextColor(ContextCompat.getColor(context, R.color.color_b2b2b2))
            holder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.color_1a1a1a))
        }

        val ivCover = holder.getView<RoundedImageView>(R.id.iv_cover)
        // For example, topicId 12 shows the browse count of its topic, while 0 or a negative id
        // shows the fixed tip and placeholder.
        if (item.topicId > 0) {
            tvTips.text = context.getString(R.string.browse_count, item.browseNum.formatCountShort())
            ImageLoader.loadWithPlaceholder(item.topicBackground, ivCover, R.drawable.icon_default_topic)
        } else {
            tvTips.text = AppContextHolder.getContext().getString(R.string.md5_0c6c13fc172c642d28c4dbba9bcab1b5)
            ImageLoader.setPlaceholder(ivCover, R.drawable.icon_default_topic)
        }
        holder.itemView.setOnClickListener { openTopicOrMore(item, this@RecommendMomentsTopicAdapter, it) }
    }

    /**
     * Only rows bound after this call get the gray colours; rows already on screen keep theirs
     * until rebound.
     */
    fun enableGrayStyle() {
        grayStyle = true
    }

    /**
     * A topic-more item records a statistics event and opens the topic list; any other item opens
     * the detail screen for its topic id.
     */
    private fun openTopicOrMore(item: Topic, adapter: RecommendMomentsTopicAdapter, view: View) {
        if (item.isTopicMoreItem) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_DYNAMIC_TOPIC_SQUARE)
            TopicListActivity.start(adapter.context)
        } else {
            TopicDetailActivity.start(adapter.context, item.topicId)
        }
    }
}
