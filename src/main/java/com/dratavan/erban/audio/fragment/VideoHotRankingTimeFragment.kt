/*
 * Shows a paged list of ranked videos for one time type, read from the arguments and defaulting to
 * "day". initiate requests the first page, and the adapter's load-more callback requests each
 * later one. Every reply goes through appendVideos, which sets the load-more state and appends the
 * rows. Both paths share the page counter, and a failed request steps it back so the next
 * load-more asks for the same page again. Tapping a row plays its video, and tapping one of three
 * tag labels opens the list for that tag.
 */
package com.dratavan.erban.audio.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.FragmentVideoHotRankingTimeBinding
import com.dratavan.erban.audio.adapter.VideoHotRankingAdapter
import com.dratavan.erban.base.BaseFragment
import com.dratavan.erban.home.activity.VideoMoreActivity
import com.dratavan.erban.home.model.VideoModel
import com.dratavan.xchat_android_core.home.bean.TotalList
import com.dratavan.xchat_android_core.home.bean.Video
import app.video.playVideoWithDialog

class VideoHotRankingTimeFragment : BaseFragment(), OnLoadMoreListener {
    companion object {
        /**
         * Stores the time type under the "type" key, which onInitArguments reads back.
         */
        fun newInstance(type: String): VideoHotRankingTimeFragment {
            val fragment = VideoHotRankingTimeFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: FragmentVideoHotRankingTimeBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because the backing field is null.
     */
    private val binding: FragmentVideoHotRankingTimeBinding
        get() = _binding!!

    private var timeType = "day"
    private var adapter = VideoHotRankingAdapter()
    /**
     * Starts at 1, is incremented before each load-more request and is stepped back when a request
     * fails, so it holds the last page requested that has not failed.
     */
    private var page = 1

    /**
     * Lazy with no synchronization, so it is created on first read, which happens in onFindViews.
     */
    private val onItemClickListener by lazy(LazyThreadSafetyMode.NONE) {
        OnItemClickListener { _, _, position ->
            adapter.data[position].playVideoWithDialog(
                mContext, dialogManager
            )
        }
    }

    private val onItemChildClickListener by lazy(LazyThreadSafetyMode.NONE) {
        OnItemChildClickListener { _, view, position ->
            val video = adapter.data[position]
            // Each tag label maps to the tag at the same index (0, 1, 2); when tags is null,
            // nothing is launched.
            when (view.id) {
                R.id.tv_tag_1 -> {
                    video.tags?.get(0)?.also {
                        VideoMoreActivity.launch(mContext, it.tagName, 0, tagId = it.tagId)
                    }
                }

                R.id.tv_tag_2 -> {
                    video.tags?.get(1)?.also {
                        VideoMoreActivity.launch(mContext, it.tagName, 0, tagId = it.tagId)
                    }
                }

                R.id.tv_tag_3 -> {
                    video.tags?.get(2)?.also {
                        VideoMoreActivity.launch(mContext, it.tagName, 0, tagId = it.tagId)
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadData(page: Int) {
        // Requests 20 items per page, and appendVideos compares the reply size with this same 20
        // to detect the last page.
        VideoModel.instance.getVideoRank(timeType, page, 20)
            .subscribe({ rankBeans: TotalList<Video> ->
                appendVideos(
                    rankBeans.list, page
                )
            }, { throwable: Throwable? ->
                this.page = page - 1
                adapter.loadMoreModule.loadMoreFail()
                toast(throwable!!.message)
                throwable.printStackTrace()
            })
    }

    override fun getNoDataBgColorNightModeWhite(): Boolean {
        return true
    }

    override fun initiate() {
        loadData(page)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentVideoHotRankingTimeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be collected while the fragment instance lives
        // on.
        _binding = null
    }

    override fun onFindViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter = adapter
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.loadMoreModule.setOnLoadMoreListener(this)
        adapter.setEmptyView(R.layout.fragment_no_data)
        // Only these ids report child clicks to onItemChildClickListener.
        adapter.addChildClickViewIds(R.id.tv_tag_1, R.id.tv_tag_2, R.id.tv_tag_3)
        adapter.setOnItemChildClickListener(onItemChildClickListener)
        adapter.setOnItemClickListener(onItemClickListener)
    }

    override fun onInitArguments(bundle: Bundle) {
        timeType = bundle.getString("type", "day")
    }

    override fun onLoadMore() {
        // Incremented before the request, so loadData and its success path both see the new page
        // number.
        page++
        loadData(page)
    }

    fun appendVideos(list: List<Video>, page: Int) {
        // Clears the loading footer before deciding whether more pages exist.
        adapter.loadMoreModule.loadMoreComplete()
        // An empty first page shows the no-data view and stops further loads; an empty later page
        // goes to the else branch, where a size of 0 is below 20 and also ends loading.
        if (page == 1 && list.isEmpty()) {
            showNoData()
            adapter.loadMoreModule.loadMoreEnd(true)
        } else {
            // A short page marks the end: for example, 15 items on page 3 ends loading and still
            // adds the 15. Exactly 20 keeps load-more active, so a following empty page is what
            // ends it.
            if (list.size < 20)
                adapter.loadMoreModule.loadMoreEnd(true)

            adapter.addData(list)
        }
    }

}
