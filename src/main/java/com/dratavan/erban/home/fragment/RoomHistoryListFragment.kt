/*
 * Lists rooms from the presenter's getRoomFootprintList page by page in a vertical list.
 * Pull-to-refresh restarts at page 1, and load-more requests the number held in page. Results
 * return through showFootPrints, which replaces or appends rows, allows load-more only after a
 * page of exactly 20 rooms, and moves page to the next number. Tapping a row opens that room
 * through AVRoomActivity. clearFootPrints shows a loading dialog, and the dialog is closed by
 * ClearRoomFootPrintEvent, which also empties the list, or by showMoreError.
 */
package com.dratavan.erban.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.view.FootPrintPageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.CommonRefreshRecyclerViewBinding
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.home.adapter.RoomHistoryListAdapter
import com.dratavan.erban.home.presenter.RoomHistoryListPresenter
import com.dratavan.xchat_android_core.home.bean.HomeFootPrintInfo
import com.dratavan.xchat_android_core.home.bean.HomeRoom
import com.dratavan.xchat_android_library.utils.ToastUtils2
import event.ClearRoomFootPrintEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.ThreadMode

/**
 * 历史房间
 */
@CreatePresenter(RoomHistoryListPresenter::class)
class RoomHistoryListFragment : BaseMvpFragment<FootPrintPageView, RoomHistoryListPresenter>(),
    FootPrintPageView {
    /**
     * Set in onCreateView before initiate and the callbacks use it.
     */
    private lateinit var binding: CommonRefreshRecyclerViewBinding

    private lateinit var adapter: RoomHistoryListAdapter
    /**
     * The next page to request: reset to 1 on refresh, then set to pageNum + 1 by each
     * showFootPrints, so a first page of 20 rooms leaves it at 2.
     */
    private var page = 1

    override fun initiate() {
        adapter = RoomHistoryListAdapter()
        // Registered here and removed in onDestroyView, so onClearRoomFootPrintEvent only runs
        // while the view exists.
        EventBus.getDefault().register(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setPadding(0, resources.getDimensionPixelSize(R.dimen.dp_2), 0, 0)
        binding.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.fragment_no_data_large_iv)
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        // Starts the refresh animation for the first load; the request itself is made by the
        // onRefresh listener set just below.
        binding.refreshLayout.autoRefresh()
        // a：从第一页重新加载，b：加载下一页
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes showFootPrints replace the rows instead of appending them.
                page = 1
                mvpPresenter?.getRoomFootprintList(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // page already holds the next number, set by the last showFootPrints.
                mvpPresenter?.getRoomFootprintList(page)
            }
        })
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads the room from the fragment's own adapter field, then opens it by roomId only while
        // the fragment is attached to an activity.
        val data = this.adapter.data[position]
        activity?.let {
            AVRoomActivity.openRoom(it, data.roomId)
        }
    }

    /**
     * After this the dialog stays up until ClearRoomFootPrintEvent or showMoreError dismisses it.
     */
    fun clearFootPrints(){
        dialogManager?.showLoadingDialog(activity)
        mvpPresenter?.clearRoomFootPrint()
    }

    /**
     * Ends whichever animation is running, refresh or load-more; the rows already shown stay
     * unchanged.
     */
    override fun showMessage(s: String?) {
        // 刷新完成
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.finishRefresh()
        ToastUtils2.showToast(s)
    }

    /**
     * Closes the dialog opened by clearFootPrints; unlike showMessage, it leaves the refresh and
     * load-more state alone.
     */
    override fun showMoreError(s: String?) {
        dialogManager?.dismissDialog()
        ToastUtils2.showToast(s)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearRoomFootPrintEvent(event: ClearRoomFootPrintEvent) {
        dialogManager?.dismissDialog()
        // Setting null empties the adapter, so the large empty-view layout appears.
        adapter.setList(null)
        ToastUtils2.showToast(getString(R.string.toast_delete_success))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false because the fragment manager adds the returned root
        // itself.
        binding = CommonRefreshRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Closes any loading dialog still open when the view goes away.
        dialogManager?.dismissDialog()
    }

    override fun showFootPrints(info: HomeFootPrintInfo?, pageNum: Int) {
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.finishRefresh()
        val footprintRooms: List<HomeRoom>? = info?.footprintRooms
        // Page 1 always replaces, so a null or empty first page clears the list and shows the
        // empty view.
        if (pageNum == 1) {
            adapter.setList(footprintRooms)
        } else {
            // A null or empty later page leaves the existing rows as they are.
            if (footprintRooms != null && footprintRooms.size > 0) {
                adapter.addData(footprintRooms)
            }
        }
        // A full page of 20 may have more behind it: 20 rooms turns load-more on, while 13 rooms
        // or null turns it off.
        binding.refreshLayout.setEnableLoadMore(footprintRooms != null && footprintRooms.size == 20)
        // Advanced even when load-more is turned off; the next refresh resets it to 1 anyway.
        page = pageNum + 1
    }

}
