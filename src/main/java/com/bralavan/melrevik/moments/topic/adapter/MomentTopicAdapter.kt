/*
 * Binds each topic row as a bold, formatted topic label, and opens that topic's detail screen when
 * the row is tapped. The label text comes from a string resource filled with the topic name. The
 * click handler reads the topic id from the bound item and hands the adapter's context to
 * TopicDetailActivity.start.
 */
package com.bralavan.melrevik.moments.topic.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.bralavan.melrevik.core.moments.bean.Topic
import com.bralavan.melrevik.moments.topic.TopicDetailActivity
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class MomentTopicAdapter : BaseRecyclerViewAdapter<Topic>(R.layout.item_moment_topic) {

    override fun convert(holder: BaseViewHolder, item: Topic) {
        super.convert(holder, item)
        // Bold comes from the text paint's fake-bold flag, so no bold font resource is needed.
        holder.getView<TextView>(R.id.tv_moment_topic_view).paint.isFakeBoldText = true
        holder.setText(R.id.tv_moment_topic_view, context.getString(R.string.text_topic, item.topicName))
        // Each bind replaces the row's listener, so a recycled row opens the topic it currently
        // shows.
        holder.itemView.setOnClickListener { openTopicDetail(item, this@MomentTopicAdapter, it) }
    }

    private fun openTopicDetail(item: Topic, adapter: MomentTopicAdapter, view: View) {
        // Logged at error level, so the launch shows up even when lower log levels are filtered
        // out.
        AbsNimLog.e("MomentTopicAdapter", "launch to topic list")
        val topicId = item.topicId
        TopicDetailActivity.start(adapter.context, topicId)
    }
}
