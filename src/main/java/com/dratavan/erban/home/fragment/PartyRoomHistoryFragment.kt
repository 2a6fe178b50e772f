/*
 * Shows a two-column grid of room footprints that the presenter fetches page by page, inside a
 * pull-to-refresh layout that handles both refresh and load-more. The binding is set in
 * onCreateView and must exist before initiate runs. initiate builds the grid and listener, asks
 * for page 1 and registers for login events. The presenter answers through showFootPrints or
 * showMessage, and both of them stop any running refresh or load-more animation. The page field is
 * the only paging state: refresh and login set it back to 1, and each result moves it one past the
 * page just delivered.
 */
package com.dratavan.erban.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import app.home.view.FootPrintView

import com.my.onichat.R
import com.solnobex.android.asmr.databinding.CommonRefreshRecyclerViewBinding
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.home.adapter.RoomGridListAdapter
import com.dratavan.erban.home.presenter.PartyRoomHistoryPresenter
import com.dratavan.xchat_android_core.auth.event.LoginSuccessEvent
import com.dratavan.xchat_android_core.home.bean.HomeFootPrintInfo
import com.dratavan.xchat_android_library.utils.DensityUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.scwang.smart.refresh.layout.api.RefreshLayout

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import org.greenrobot.eventbus.ThreadMode

@CreatePresenter(PartyRoomHistoryPresenter::class)
class PartyRoomHistoryFragment : BaseMvpFragment<FootPrintView, PartyRoomHistoryPresenter>(),
        FootPrintView {

    private lateinit var binding: CommonRefreshRecyclerViewBinding
    /**
     * Next page to request; 1 means the first page.
     */
    private var page = 1
    private lateinit var historyAdapter : RoomGridListAdapter

    override fun initiate() {
        historyAdapter = RoomGridListAdapter()
        binding.recyclerView.setPadding(0,DensityUtils.dpToPx(17f), 0, 0)
        binding.recyclerView.layoutManager = GridLayoutManager(context,2)
        binding.recyclerView.adapter = historyAdapter
        historyAdapter.setEmptyView(R.layout.fragment_no_data)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                        override fun onRefresh(refreshLayout: RefreshLayout) {
                            // Reset so a pull-down reloads from the start and showFootPrints
                            // replaces the grid rather than appending to it.
                            page = 1
                            mvpPresenter?.getRoomFootprintList(page)
                        }

                        override fun onLoadMore(refreshLayout: RefreshLayout) {
                            // Uses page as left by the last showFootPrints; for example, once page
                            // 2 has arrived it holds 3.
                            mvpPresenter?.getRoomFootprintList(page)
                        }
        })
        page = 1
        mvpPresenter?.getRoomFootprintList(page)
        // Undone in onDestroyView.
        EventBus.getDefault().register(this)
    }

    override fun showMessage(message: String?) {
        // Ends both indicators because the failed request may have come from either a refresh or a
        // load-more.
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.finishRefresh()
        ToastUtils2.showToast(message)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommonRefreshRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent?) {
        page = 1
        // autoRefresh runs the listener's onRefresh, which asks the presenter for page 1 again.
        binding.refreshLayout.autoRefresh()
    }

    override fun showFootPrints(info: HomeFootPrintInfo?, pageIndex: Int) {
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.finishRefresh()
        val list = info?.footprintRooms

        // Page 1 replaces the adapter's contents, and later pages append only when the list is
        // non-null.
        if (pageIndex == 1) {
            historyAdapter.setList(list)
        } else if (null != list) {
            historyAdapter.addData(list)
        }
        // Only a full page of 20 means more may follow
        if (list != null) {
            // For example, 20 rows keeps load-more on and 13 rows turns it off.
            binding.refreshLayout.setEnableLoadMore(list.size == 20)
        } else {
            binding.refreshLayout.setEnableLoadMore(false)
        }
        // Advanced even when the list is null, so delivering page 2 always leaves page at 3.
        page = pageIndex + 1
    }
}
