/*
 * Horizontal strip of featured topics at the top. setData decides visibility from tabType and from
 * whether the list is empty. Because of this, tabType must be set before setData is called, or the
 * default is used.
 */
package com.bralavan.melrevik.moments.topic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnobex.android.asmr.databinding.LayoutMomentTopicBinding
import com.bralavan.melrevik.core.moments.bean.Topic
import com.bralavan.melrevik.moments.topic.adapter.MomentTopicAdapter

/**
 * 顶部 特色话题
 */

class MomentTopicLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0
)
    :ConstraintLayout(context, attrs, defStyleAttr)
{
    private lateinit var binding: LayoutMomentTopicBinding

    private lateinit var adapter: MomentTopicAdapter

    /**
     * Defaults to 1, which is one of the shown types. A value outside 0, 1, 2 or 5 hides the strip
     * on the next setData.
     */
    var tabType = 1

    private  fun initView( context: Context,attrs: AttributeSet? ) {
        binding = LayoutMomentTopicBinding.inflate(LayoutInflater.from(context),this,true)
        adapter = MomentTopicAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)

    }

    // 仅在 tabType 为 0、1、2、5 且列表非空时显示
    fun setData(list:MutableList<Topic>) {
        // For example, tabType 3 gives GONE whatever the list holds. The adapter keeps its
        // previous items.
        if (tabType != 0 && tabType != 1 && tabType != 2 && tabType != 5) {
            visibility = View.GONE
        } else {
            // The parameter type is non-null, so this only tests for empty. An empty list hides
            // the strip but leaves the old adapter items in place.
            if (list.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                adapter.setNewInstance(list)
            }
        }

        
    }

    init {
        initView( context, attrs)
    }
}
