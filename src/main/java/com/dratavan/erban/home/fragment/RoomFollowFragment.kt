/*
 * Shows the list returned by the presenter's getRoomFollowList in a two-column grid that only
 * refreshes, since load-more is turned off. initiate requests the list once and registers for
 * EventBus events. A pull-to-refresh, or a LoginSuccessEvent that starts an automatic refresh,
 * asks the presenter again. The answer comes back through showRoomList or showRoomListError, and
 * both stop the refresh animation.
 */
package com.dratavan.erban.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.home.view.HomeRoomListView
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.CommonRefreshRecyclerViewBinding
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.home.adapter.RoomGridListAdapter
import com.dratavan.erban.home.presenter.RoomFollowPresenter
import com.dratavan.xchat_android_core.auth.event.LoginSuccessEvent
import com.dratavan.xchat_android_core.home.bean.HomeRoom
import com.dratavan.xchat_android_library.utils.DensityUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.ThreadMode

/**
 * 已关注房间
 */
@CreatePresenter(RoomFollowPresenter::class)
class RoomFollowFragment : BaseMvpFragment<HomeRoomListView, RoomFollowPresenter>(), HomeRoomListView {

    /**
     * Set in onCreateView; initiate and every view callback read it, so none of them may run
     * before the view is created.
     */
    private lateinit var binding: CommonRefreshRecyclerViewBinding

    private lateinit var adapter: RoomGridListAdapter
    override fun initiate() {
        adapter = RoomGridListAdapter()
        // With two spans, each room takes one column, so rooms fill rows in pairs.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.setPadding(0, DensityUtils.dp2px(17f), 0, 0)
        binding.recyclerView.adapter = adapter
        // The adapter shows this layout whenever its list is empty, including after showRoomList
        // receives null or an empty list.
        adapter.setEmptyView(R.layout.fragment_no_data)

        // The whole list arrives in one call, so only pull-to-refresh is offered.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        mvpPresenter?.getRoomFollowList()
        // Matched by the unregister call in onDestroyView; it lets onLoginSuccessEvent receive
        // events while the view exists.
        EventBus.getDefault().register(this)
    }

    /**
     * Requests the full list again; the spinner stops only when the presenter calls showRoomList
     * or showRoomListError.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        mvpPresenter?.getRoomFollowList()
    }

    override fun showRoomList(list: List<HomeRoom>?) {
        // Replaces the whole list rather than appending, so each refresh shows exactly the latest
        // result.
        adapter.setList(list)
        binding.refreshLayout.finishRefresh()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommonRefreshRecyclerViewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        // autoRefresh plays the refresh animation and fires the listener set in initiate, which
        // requests the list again.
        binding.refreshLayout.autoRefresh()
    }

    override fun showRoomListError(s: String?) {
        // On error the rows already shown stay in place; only the spinner stops and the message s
        // is toasted.
        binding.refreshLayout.finishRefresh()
        ToastUtils2.showToast(s)
    }

}
