/*
 * Binds each topic row in this list by writing the topic's name into the row's content text view.
 */
package com.bralavan.melrevik.moments.topic.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.bralavan.melrevik.core.moments.bean.Topic
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class AttentionMomentTopicAdapter : BaseRecyclerViewAdapter<Topic>(R.layout.item_attention_moments_topic) {
    override fun convert(holder: BaseViewHolder, item: Topic) {
        super.convert(holder, item)
        holder.setText(R.id.tv_content, item.topicName)
    }
}
