/*
 * Fragment listing recommended topics of one type, paged by a presenter that reports back through
 * TopicListView. The type is read from the arguments and given to the adapter and to every
 * presenter call. reload runs at start and on refresh, and loadData runs on load-more.
 * showTopicList replaces the rows for page 1 and appends them for later pages.
 */
package com.bralavan.melrevik.moments.topic

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralavan.melrevik.core.moments.bean.Topic
import com.bralavan.melrevik.moments.topic.adapter.TopicListItemAdapter
import com.bralavan.melrevik.moments.topic.presenter.TopicListPresenter
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.my.onichat.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import topicview.TopicListView

/**
 * 推荐话题列表，type 同 TopicModel.getTypedRecommendTopics
 */
@CreatePresenter(TopicListPresenter::class)
class TopicListFragment : BaseMvpFragment<TopicListView, TopicListPresenter>(), TopicListView {

    companion object {
        private const val ARG_TYPE = "type"

        @JvmStatic
        fun newInstance(type: Int) = TopicListFragment().apply {
            arguments = Bundle().apply { putInt(ARG_TYPE, type) }
        }
    }

    private var type = 0
    private lateinit var adapter: TopicListItemAdapter
    private lateinit var refreshLayout: SmartRefreshLayout

    override fun getRootLayoutId(): Int = R.layout.common_refresh_recycler_default_view

    override fun onFindViews() {
        // Missing arguments fall back to type 0.
        type = arguments?.getInt(ARG_TYPE) ?: 0
        adapter = TopicListItemAdapter(type, true)
        // Both views come from the shared refresh-and-list layout, and !! fails at once if either
        // id is absent.
        refreshLayout = mView.findViewById(R.id.refresh_layout)!!
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun onSetListener() {
        // The fragment keeps no page number of its own; it passes only the type.
        refreshLayout.setOnRefreshListener { mvpPresenter.reload(type) }
        refreshLayout.setOnLoadMoreListener { mvpPresenter.loadData(type) }
    }

    override fun initiate() {
        mvpPresenter.reload(type)
    }

    override fun showTopicList(list: List<Topic?>?, page: Int) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // A null list and null entries are dropped, so a null or empty answer for page 1 clears
        // the list.
        val topics = list.orEmpty().filterNotNull()
        if (page == 1) adapter.setList(topics) else adapter.addData(topics)
    }
}
