/*
 * Shows one tab's items, chosen by the tabId argument, in a six-span grid with load-more paging
 * and a blank 50dp footer. The first page comes from loadRoomTabPage and later pages from
 * loadTabRoomList, and both answers arrive through showHomeItems, which replaces or appends rows
 * and advances page. When the "type" argument is true, the presenter is told so, and a scroll
 * listener posts HomeScrollEvent with show false on downward scrolls and show true on upward ones,
 * with a 100 ms debounce. initiate reads tabId and typeFlag, so they only take effect if
 * onInitArguments has set them first.
 */
package com.dratavan.erban.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.view.HomeItemListView
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.FragmentRoomTabBinding
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.home.adapter.HomeTabRoomAdapter
import com.dratavan.erban.home.presenter.RoomTabPresenter
import com.dratavan.xchat_android_core.home.bean.HomeItem
import com.dratavan.xchat_android_library.utils.DensityUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import event.HomeScrollEvent
import event.RefreshHomeTabDataEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@CreatePresenter(RoomTabPresenter::class)
class RoomTabFragment : BaseMvpFragment<HomeItemListView, RoomTabPresenter>(), HomeItemListView {

    /**
     * Inflated in onCreateView; initiate and every callback read it.
     */
    private lateinit var binding:FragmentRoomTabBinding

    private lateinit var adapter: HomeTabRoomAdapter

    /**
     * Stays 0 when the arguments carry no "tabId".
     */
    private var tabId: Int = 0
    /**
     * Read from the "type" argument with a default of false; it controls the presenter mode and
     * whether the scroll listener is added.
     */
    private var typeFlag = false

    // 防抖动：记录上次滚动状态和防抖计时器
    private var scrollDown = false
    /**
     * Once a direction's event has been posted, its flag stays true so further scrolling that way
     * posts nothing; the opposite direction or the idle state clears it.
     */
    private var scrollUp = false
    /**
     * Time of the last posted event or the last idle moment; onScrolled ignores movement for 100
     * ms after it.
     */
    private var lastScrollTime = 0L

    override fun initiate() {
        // Called before requestFirstPage so the first request already uses the chosen mode.
        mvpPresenter?.setUseNewRoomTabs(typeFlag)
        // Six spans let spanSize give an item the full row (6), half a row (3) or a third (2).
        binding.recyclerView.layoutManager = GridLayoutManager(context, 6)
        adapter = HomeTabRoomAdapter()
        adapter.setGridSpanSizeLookup { manager, position, spanCount ->
            spanSize(
                manager,
                position,
                spanCount
            )
        }
        binding.recyclerView.adapter = adapter
        // 添加footerView
        val footView = View(context)
        // A fixed 50dp blank footer keeps space below the last row.
        footView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelOffset(R.dimen.dp_50)
        )
        adapter.setFooterView(footView)
        adapter.setEmptyView(R.layout.layout_home_empty_no_header)
        // The adapter calls this when the list scrolls near its end and load-more has not been
        // ended.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadMore()
        }
        requestFirstPage()

        if (typeFlag) {
            // 滚动距离超过此值才触发
            val scrollThreshold = DensityUtils.dp2px(6f)
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Stamping the time on idle also blocks events for the first 100 ms of the
                    // next scroll.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        lastScrollTime = System.currentTimeMillis()
                        scrollDown = false
                        scrollUp = false
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // For example, a scroll at 1050 ms after an event stamped at 1000 ms is
                    // ignored.
                    if (System.currentTimeMillis() - lastScrollTime < 100L) {
                        return
                    }
                    // dy is the pixel change in this callback; if 6dp comes to 18px, a dy of 25
                    // posts one hide event, and more downward scrolling posts nothing until the
                    // list goes idle or turns upward.
                    if (dy > scrollThreshold && !scrollDown) {
                        scrollDown = true
                        scrollUp = false
                        lastScrollTime = System.currentTimeMillis()
                        EventBus.getDefault().post(HomeScrollEvent(show = false))
                    } else if (dy < -scrollThreshold && !scrollUp) {
                        scrollUp = true
                        scrollDown = false
                        lastScrollTime = System.currentTimeMillis()
                        EventBus.getDefault().post(HomeScrollEvent(show = true))
                    }
                }
            })
        }
        // Registered after setup and removed in onDestroyView.
        EventBus.getDefault().register(this)
    }

    /**
     * 返回每个 item 占用的列数
     */
    private fun spanSize(manager: GridLayoutManager, position: Int, spanCount: Int): Int {
        // Only positions 29 and 40 get a narrower width. Since item 29 takes 3 of the 6 columns
        // and item 30 needs all 6, item 30 starts a new row and the rest of row 29 stays empty.
        when (position) {
            29 -> return 3
            40 -> return 2
        }
        // 普通布局一行 6 列
        return 6
    }

    private fun loadMore() {
        // page already holds the next number, set by the last showHomeItems.
        mvpPresenter?.loadTabRoomList(tabId, page)
    }

    private fun requestFirstPage() {
        // Resetting to 1 makes showHomeItems replace the rows.
        page = 1
        mvpPresenter?.loadRoomTabPage(tabId, page)
    }

    /**
     * The next page to request, advanced only by showHomeItems.
     */
    private var page = 1

    override fun showHomeItems(list: List<HomeItem<*>>?, pageNum: Int) {
        // 去掉loading状态
        adapter.loadMoreModule.loadMoreComplete()
        // A null list ends the loading state but leaves the rows and page unchanged.
        if (list == null) {
            return
        }
        // Uses the page number the presenter reports rather than the one that was requested.
        page = pageNum
        if (page == 1) {
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        // For example, pageNum 1 with 20 items leaves page at 2 and load-more on; with 12 items,
        // loadMoreEnd(true) stops further loading and hides the end-of-list view.
        page++
        if (list.size < 20) {
            adapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    override fun onComplete() {
        // Clears the loading state without changing the rows.
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRoomTabBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeTabDataEvent(event: RefreshHomeTabDataEvent) {

    }

    override fun onFailure(throwable: Throwable) {
        // The toast shows the throwable's message, and clearing the loading state lets load-more
        // be tried again.
        ToastUtils2.showToast(throwable.message)
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun onInitArguments(arguments: Bundle) {
        // Both values are read from the keys "tabId" and "type"; initiate uses them afterwards.
        tabId = arguments.getInt("tabId")
        typeFlag = arguments.getBoolean("type", false)
    }

    companion object
}
