/*
 * Header view that lists followed topics in a horizontal row. Tapping a topic opens its detail
 * screen by topicId. The init block inflates the binding and wires the adapter, so setData works
 * at any time after construction.
 */
package com.bralavan.melrevik.moments.topic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnobex.android.asmr.databinding.HeaderAttentionMomentsTopicBinding
import com.bralavan.melrevik.core.moments.bean.Topic
import com.bralavan.melrevik.moments.topic.adapter.AttentionMomentTopicAdapter

/**
 * 关注话题布局
 */
class AttentionMomentTopicView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0
)
    :ConstraintLayout(context, attrs, defStyleAttr)
{

    /**
     * Assigned only in initView. The init block sits below these declarations, and they have no
     * initializers, so nothing overwrites what initView sets.
     */
    private lateinit var binding: HeaderAttentionMomentsTopicBinding

    private lateinit var adapter: AttentionMomentTopicAdapter

    private  fun initView( context: Context,attrs: AttributeSet? ) {
        binding = HeaderAttentionMomentsTopicBinding.inflate(LayoutInflater.from(context),this,true)
        adapter = AttentionMomentTopicAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
        // The lambda's adapter parameter shadows the field, and its item is cast to Topic before
        // topicId is read.
        adapter.setOnItemClickListener { adapter,view,position->
            val topic = adapter.getItem(position) as Topic
            TopicDetailActivity.start(context, topic.topicId)
        }
    }

    fun setData(list:MutableList<Topic>) {
        // Replaces the adapter's current items with the given list, with no filtering or
        // visibility change, unlike the featured-topic strip.
        adapter.setNewInstance(list)
    }


    init {
        initView( context, attrs)
    }
}
