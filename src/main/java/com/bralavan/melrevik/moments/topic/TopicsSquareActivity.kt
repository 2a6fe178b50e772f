/*
 * Topic picker that loads categories for the publish screen, shows them on the left, and on each
 * selection asks the presenter for that category's topics on the right. The first category is
 * selected as soon as the list arrives. Picking a topic posts it on the default EventBus and
 * finishes, so the result goes to subscribers instead of an activity result. currentTypeId ties
 * the two lists together, so only answers for the selected category are shown.
 */
package com.bralavan.melrevik.moments.topic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.core.moments.bean.TopicTitleInfo
import com.bralavan.melrevik.moments.topic.adapter.TopicSquareDetailsAdapter
import com.bralavan.melrevik.moments.topic.adapter.TopicTitleAdapter
import com.bralavan.melrevik.moments.topic.presenter.TopicSquarePresenter
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.my.onichat.R
import org.greenrobot.eventbus.EventBus
import topic.TopicSelectedEvent
import topicview.TopicSquareView

/**
 * 话题广场：左边话题分类，右边该分类的话题；选中一个话题交回发布页
 */
@CreatePresenter(TopicSquarePresenter::class)
class TopicsSquareActivity : BaseMvpActivity<TopicSquareView, TopicSquarePresenter>(), TopicSquareView {

    companion object {
        /** 话题分类接口的 businessPosition：发布页 */
        private const val BUSINESS_POSITION_PUBLISH = 1

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TopicsSquareActivity::class.java))
        }
    }

    private val titleAdapter = TopicTitleAdapter()
    private val topicAdapter = TopicSquareDetailsAdapter()
    /**
     * Stays 0 until the first category is selected.
     */
    private var currentTypeId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topics_square)
        initTitleBar(getString(R.string.choose_topic))
        findViewById<RecyclerView>(R.id.rv_topic_type)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = titleAdapter
        }
        findViewById<RecyclerView>(R.id.rv_topic)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = topicAdapter
        }
        // Tapping a category highlights it and requests its first page of topics.
        titleAdapter.setOnItemClickListener { _, _, position -> selectType(position) }
        topicAdapter.setOnItemClickListener { _, _, position ->
            EventBus.getDefault().post(TopicSelectedEvent(topicAdapter.data[position]))
            finish()
        }
        mvpPresenter.getTopicTypeList(BUSINESS_POSITION_PUBLISH)
    }

    private fun selectType(position: Int) {
        titleAdapter.setSelectedPosition(position)
        currentTypeId = titleAdapter.data[position].typeId
        // Only page 1 is requested, and this screen has no load-more.
        mvpPresenter.getTopicListByType(currentTypeId, 1)
    }

    override fun showTopicTypeList(list: List<TopicTitleInfo?>) {
        titleAdapter.setList(list.filterNotNull())
        // An empty or all-null category list selects nothing, which leaves the right side empty
        // and currentTypeId at 0.
        if (titleAdapter.data.isNotEmpty()) selectType(0)
    }

    override fun showTopicListByType(data: MomentBean?, typeId: Int, page: Int) {
        // A late answer for another type is dropped.
        if (typeId != currentTypeId) return
        // A null data or topic list is passed on to the adapter as null.
        topicAdapter.setList(data?.topicList)
    }

    override fun showTopicListByTypeError(message: String?) {
        toast(message)
    }
}
