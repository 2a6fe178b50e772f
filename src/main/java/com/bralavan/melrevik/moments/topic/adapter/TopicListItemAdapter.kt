/*
 * Binds topic list rows with a name, a tag image and, depending on the constructor flags, a CP
 * status icon and a browse count. The type flag decides whether the CP icon is set.
 * isShowMomentCount decides both whether the count is visible and whether tapping the row opens
 * the topic detail.
 */
package com.bralavan.melrevik.moments.topic.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.bralavan.melrevik.core.moments.bean.Topic
import com.bralavan.melrevik.moments.topic.TopicDetailActivity
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.image.ImageLoader2

class TopicListItemAdapter(private val type: Int, private val isShowMomentCount: Boolean) : BaseRecyclerViewAdapter<Topic>(R.layout.item_topic_list) {

    override fun convert(holder: BaseViewHolder, item: Topic) {
        super.convert(holder, item)

        holder.setText(R.id.tv_topic_name, item.topicName)
        // The tag image is loaded with 0 passed as its placeholder argument.
        ImageLoader2.loadImageWithPlaceholder(holder.getView(R.id.iv_tag), item.showTag, 0)

        // The CP icon is chosen only for the CP list type: cpPublish 1 gives the half icon, 2 the
        // complete icon, and any other value, such as 0, the empty icon.
        if (type == Topic.TYPE_TOPIC_CP) {
            when (item.cpPublish) {
                1 -> holder.setImageResource(R.id.iv_topic, R.drawable.ic_cp_topic_half)
                2 -> holder.setImageResource(R.id.iv_topic, R.drawable.ic_cp_topic_complete)
                else -> holder.setImageResource(R.id.iv_topic, R.drawable.ic_cp_topic_empty)
            }
        }

        // The click listener is attached only in this branch, so rows without a count are not
        // wired to open the detail screen.
        if (isShowMomentCount) {
            holder.setText(R.id.tv_topic_moment_count, context.getString(R.string.browse_count, item.browseNum.toString()))
            holder.itemView.setOnClickListener { openTopicDetail(item, this@TopicListItemAdapter, it) }
        } else {
            holder.getView<TextView>(R.id.tv_topic_moment_count).visibility = View.GONE
        }
    }

    private fun openTopicDetail(item: Topic, adapter: TopicListItemAdapter, it: View?) {
        val topicId = item.topicId
        TopicDetailActivity.start(adapter.context, topicId)
    }

}
