/*
 * Binds topic chips. A topicId of -1 is drawn as a special entry with an icon, a transparent
 * background, the raw topicName and the selected state. Every other topic gets the framed
 * background, no icon, no selection and topicNameFormat.
 */
package com.bralavan.melrevik.moments.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.bralavan.melrevik.core.moments.bean.Topic
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class TopicAdapter : BaseRecyclerViewAdapter<Topic>(R.layout.item_moment_publish_topic) {
    override fun convert(holder: BaseViewHolder, item: Topic) {
        val topic = holder.getView<TextView>(R.id.tv_topic)
        if (item.topicId == -1L) {
            topic.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_topic_all, 0, 0, 0)
            topic.setBackgroundResource(R.color.transparent)
            topic.text = item.topicName
            topic.isSelected = true
        } else {
            topic.setBackgroundResource(R.drawable.bg_moment_publish_topic)
            // Rows are recycled, so the icon and the selection are cleared here. Otherwise a row
            // reused from the -1 entry would keep them.
            topic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            topic.isSelected = false
            holder.setText(R.id.tv_topic, item.topicNameFormat)
        }
    }
}
