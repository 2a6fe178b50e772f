/*
 * Two-column grid of recommended topics in the adapter's gray style. setData puts a "more" entry
 * at the front of the caller's list before handing it to the adapter.
 */
package com.bralavan.melrevik.moments.topic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.solnobex.android.asmr.databinding.HeaderRecommendMomentsTopicBinding
import com.bralavan.melrevik.core.moments.bean.Topic
import com.bralavan.melrevik.moments.topic.adapter.RecommendMomentsTopicAdapter

/**
 * 推荐话题
 */
class RecommendMomentTopicView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0
)
    :ConstraintLayout(context, attrs, defStyleAttr)
{
    private lateinit var binding: HeaderRecommendMomentsTopicBinding

    private lateinit var adapter: RecommendMomentsTopicAdapter

    private  fun initView( context: Context, attrs: AttributeSet? ) {
        binding = HeaderRecommendMomentsTopicBinding.inflate(LayoutInflater.from(context),this,true)
        adapter = RecommendMomentsTopicAdapter().apply {
            enableGrayStyle()
        }
        binding.recyclerView.adapter = adapter
        // Span count 2 fills each row left to right, so the "more" entry lands top-left.
        binding.recyclerView.layoutManager = GridLayoutManager(context,2)
    }

    fun setData(list:MutableList<Topic>) {
        // Mutates the caller's list in place. For example, a list of 4 topics becomes 5 items with
        // the "more" entry at index 0.
        list.add(0,Topic.createTopicMoreItem())
        adapter.setList(list)
    }


    init {
        initView( context, attrs)
    }
}
