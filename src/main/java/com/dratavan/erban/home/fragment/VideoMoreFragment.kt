/*
 * Shows a two-column grid of videos with paged loading, playback on tap and deletion through a
 * per-item delete icon. initiate builds the adapter, then configures the presenter and requests
 * the first page, and each later page is requested from onLoadMore. Results arrive through the
 * RecommendView callbacks: showRecommendVideos appends a batch and decides whether more pages
 * remain, showRecommendEmpty fails the current load, and showRecommendError removes one row.
 * initAdapter reads binding, which only onCreateView sets, so initiate has to run after the view
 * is inflated.
 */
package com.dratavan.erban.home.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.view.RecommendView
import app.video.playVideoWithDialog
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.CommonRecyclerViewBinding
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.home.presenter.VideoMorePresenter
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.home.bean.Video

@CreatePresenter(VideoMorePresenter::class)
class VideoMoreFragment : BaseMvpFragment<RecommendView, VideoMorePresenter>(), RecommendView,
    OnLoadMoreListener {
    /**
     * The adapter's data may hold rows that are not Video, so both click listeners check the type
     * before acting.
     */
    private val videoAdapter = com.dratavan.erban.home.adapter.HomeVideoAdapter()
    private lateinit var binding: CommonRecyclerViewBinding
    /**
     * NONE skips locking, so this listener must first be read on one thread only, as it is here
     * from initAdapter.
     */
    private val itemClickListener by lazy(LazyThreadSafetyMode.NONE) {
        OnItemClickListener { _, _, position ->
            val item = videoAdapter.data[position]
            if (item is Video) {
                context?.let {
                    // Nothing plays if the fragment no longer has a context.
                    item.playVideoWithDialog(
                        it, dialogManager
                    )
                }
            }
        }
    }

    private val itemChildClickListener by lazy(LazyThreadSafetyMode.NONE) {
        OnItemChildClickListener { _, view, position ->
            val item = videoAdapter.data[position]
            // Taps on non-Video rows are ignored, and so are child clicks on any view but the
            // delete icon.
            if (item is Video && view.id == R.id.iv_delete) {
                dialogManager?.showConfirmDialog(getString(R.string.are_you_sure_to_delete_this_video),
                    getString(R.string.confirm),
                    true) {
                    // The request is sent only after the user confirms, and the row's adapter
                    // position goes to the presenter with the id.
                    mvpPresenter?.deleteVideo(item.opusId, position)
                }
            }
        }
    }

    private fun initAdapter() {
        val manager = GridLayoutManager(context, 2)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // A view that is being removed or is not yet bound reports NO_POSITION and keeps
                // zero offsets.
                val pos = parent.getChildAdapterPosition(view)
                if (pos == RecyclerView.NO_POSITION) {
                    return
                }
                //当前pos在一行中的位置
                val spanIndex = manager.spanSizeLookup.getSpanIndex(
                    pos, manager.spanCount
                )
                // The first column gets 16 on the outer left and 4 inside, and the second column
                // mirrors it, so the gap between two cells is 4 + 4. A full-width row also has
                // span index 0, so it gets 16 left and 4 right.
                if (spanIndex == 0) {
                    outRect.left = resources.getDimensionPixelOffset(R.dimen.dp_16)
                    outRect.right = resources.getDimensionPixelOffset(R.dimen.dp_4)
                } else {
                    outRect.left = resources.getDimensionPixelOffset(R.dimen.dp_4)
                    outRect.right = resources.getDimensionPixelOffset(R.dimen.dp_16)
                }
            }
        })

        // Example: two type-2 cells fill one row of 2 spans, while any other view type takes both
        // spans alone.
        videoAdapter.setGridSpanSizeLookup { _, viewType, _ ->
            // 类型2只占一列，其他类型占满整行
            if (viewType == 2) {
                1
            } else {
                manager.spanCount
            }
        }
        videoAdapter.loadMoreModule.isEnableLoadMore = true
        videoAdapter.loadMoreModule.setOnLoadMoreListener(this)
        videoAdapter.setOnItemClickListener(itemClickListener)
        videoAdapter.addChildClickViewIds(R.id.iv_delete)
        videoAdapter.setOnItemChildClickListener(itemChildClickListener)
        binding.recyclerView.adapter = videoAdapter
        videoAdapter.setEmptyView(R.layout.item_store_empty)
    }

    override fun showRecommendEmpty() {
        // An empty answer is reported as a failed page load, not as the end of the list.
        videoAdapter.loadMoreModule.loadMoreFail()
    }

    override fun initiate() {
        initAdapter()
        // The presenter is configured with the signed-in user's id before the first loadData call.
        mvpPresenter?.configure(0, AuthModel.get().currentUid, -1)
        mvpPresenter?.loadData()
    }

    override fun showRecommendVideos(data: List<Video>) {
        videoAdapter.loadMoreModule.loadMoreComplete()

        videoAdapter.addData(data)

        // A short batch is taken as the last page. For example, 12 items ends paging and hides the
        // footer (true), while exactly 20 keeps load-more active.
        if (data.size < 20) videoAdapter.loadMoreModule.loadMoreEnd(true)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = CommonRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onLoadMore() {
        mvpPresenter?.loadData()
    }

    override fun showRecommendError(position: Int) {
        // Removes the row at the index given by the caller.
        videoAdapter.removeAt(position)
    }
}
