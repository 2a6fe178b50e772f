/*
 * Shows video history as a paged two-column grid, driven by a presenter through the VideoView
 * callbacks. Pull-to-refresh resets the page to 1, and load-more asks for the stored next page.
 * The presenter answers with showVideoList or showVideoError, and both stop the refresh
 * indicators. clearHistory opens a progress dialog, which showVideoMessage or showVideoLoadError
 * later closes. initiate uses the binding, so onCreateView must have set it before initiate runs.
 */
package com.dratavan.erban.home.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.view.VideoView
import app.video.playVideoWithDialog
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.CommonRefreshRecyclerViewBinding
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.home.adapter.VideoHistoryAdapter
import com.dratavan.erban.home.presenter.VideoHistoryListPresenter
import com.dratavan.xchat_android_core.home.bean.Video
import com.dratavan.xchat_android_library.utils.ToastUtils2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@CreatePresenter(VideoHistoryListPresenter::class)
class VideoHistoryListFragment : BaseMvpFragment<VideoView, VideoHistoryListPresenter>(), VideoView {

    /**
     * Next page to request. It starts at 1, and showVideoList sets it to the page just shown plus
     * one.
     */
    private var page = 1
    private lateinit var mVideoAdapter: VideoHistoryAdapter
    private lateinit var binding: CommonRefreshRecyclerViewBinding

    /**
     * Page 1 replaces the list so a refresh drops stale rows, and later pages are appended.
     */
    override fun showVideoList(videoList: List<Video>, curPage: Int) {
        finishRefresh()
        if (curPage == 1) {
            mVideoAdapter.setList(videoList)
        } else {
            mVideoAdapter.addData(videoList)
        }
        // For example, once page 2 arrives, the next load-more asks for page 3.
        this.page = curPage + 1
        // Load-more stays on only while a page holds at least 20 items, so a page of 12 is treated
        // as the last.
        binding.refreshLayout.setEnableLoadMore(videoList.size >= 20)
    }

    override fun showVideoError(msg: String?) {
        // A failed page load stops the indicators but keeps the current list and page number.
        finishRefresh()
        ToastUtils2.showToast(msg)
    }

    override fun showVideoLoadError(msg: String?) {
        // Closes any open progress dialog and leaves the list and refresh state as they are.
        dialogManager?.dismissDialog()
        ToastUtils2.showToast(msg)
    }

    override fun showVideoMessage(msg: String?) {
        dialogManager?.dismissDialog()
        // The presenter's message is ignored: the adapter is emptied, so the empty-data layout
        // shows, and a fixed delete-success toast is shown.
        mVideoAdapter.setList(null)
        ToastUtils2.showToast(getString(R.string.toast_delete_success))
    }

    /** The history screen's clear on this page. */
    fun clearHistory() {
        // The dialog stays up until showVideoMessage or showVideoLoadError dismisses it.
        dialogManager?.showProgressDialog(requireContext())
        mvpPresenter?.clearOpusVideoPlayList()
    }

    private fun finishRefresh() {
        // Both indicators are stopped because either a refresh or a load-more may be pending.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    override fun initiate() {
        mVideoAdapter = VideoHistoryAdapter()

        val manager = GridLayoutManager(context, 2)
        binding.recyclerView.layoutManager=manager
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                val childAdapterPosition = parent.getChildAdapterPosition(view)
                // Views with no adapter position, such as those being removed, get no offsets.
                if (childAdapterPosition == RecyclerView.NO_POSITION) return
                // With 2 spans of size 1, positions 0, 1, 2 map to span indexes 0, 1, 0, so index
                // 0 is the left column.
                val spanIndex = manager.spanSizeLookup.getSpanIndex(childAdapterPosition, manager.spanCount)
                if (spanIndex == 0) { // 在左列
                    // The outer edge gets dp_16 and the inner edge dp_3_5, so the gap between the
                    // columns is the two inner margins added together.
                    outRect.top = resources.getDimensionPixelOffset(R.dimen.dp_13)
                    outRect.left = resources.getDimensionPixelOffset(R.dimen.dp_16)
                    outRect.right = resources.getDimensionPixelOffset(R.dimen.dp_3_5)
                } else { // 在右
                    outRect.top = resources.getDimensionPixelOffset(R.dimen.dp_13)
                    outRect.left = resources.getDimensionPixelOffset(R.dimen.dp_3_5)
                    outRect.right = resources.getDimensionPixelOffset(R.dimen.dp_16)
                }
            }
        })
        binding.recyclerView.adapter=mVideoAdapter
        // 数据为空的时候
        mVideoAdapter.setEmptyView(R.layout.fragment_no_data_large_iv)

        mVideoAdapter.setOnItemClickListener { adapter, _, position ->
            val any = adapter.data[position]
            // If the fragment has no context, the click is dropped.
            if (any is Video) any.playVideoWithDialog(context ?: return@setOnItemClickListener, dialogManager)
        }
        // Load-more starts enabled, and showVideoList turns it off once a short page arrives.
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.autoRefresh()
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mvpPresenter?.getOpusVideoPlayList(page)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to page 1 makes showVideoList replace the list instead of appending to
                // it.
                page = 1
                mvpPresenter?.getOpusVideoPlayList(page)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the framework attaches the returned root itself.
        binding = CommonRefreshRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes a progress dialog that is still showing when the view is torn down, for example
        // during a pending clear.
        dialogManager?.dismissDialog()
    }
}
