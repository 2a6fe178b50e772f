/*
 * Hosts three MomentsFragment pages in a ViewPager bound to a tab strip, keeps currentTab in step
 * with swipes and tab taps, and saves the shown page in shared preferences so initiate can reopen
 * it. Between onViewCreated and onDestroyView it listens on EventBus. Red-packet events show or
 * hide an animated icon, and tapping that icon enters the stored room and asks the presenter to
 * reload. Unread-count events toggle a badge on tab 0. Hide and show changes are passed on to
 * every child page.
 */
package com.bralavan.melrevik.moments.moment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.FragmentMomentsContainerBinding
import com.bralavan.melrevik.core.moments.moment.MomentModel
import com.bralavan.melrevik.moments.publish.view.MomentPublishActivity
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.erban.avroom.adapter.RoomContributeListAdapter
import com.dratavan.erban.base.BaseFragment
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.home.presenter.NewHomeFragmentPresenter
import com.dratavan.erban.ui.widget.OnPageSelectedListener
import com.dratavan.xchat_android_core.room.event.ShowAllServiceRedPacketEvent
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.tab.NoOpTabListener
import momentevent.MomentRefreshEvent
import momentevent.MomentUnreadCountEvent
import redpacket.HomeRedPacketIconEvent

/**
 * The presenter is only used for loadRedBagNotify, after a red-packet icon click and on
 * all-service red-packet events.
 */
@CreatePresenter(NewHomeFragmentPresenter::class)
class MomentsContainerFragment : BaseMvpFragment<Any, NewHomeFragmentPresenter>(),
    View.OnClickListener {

    /**
     * Inflated in onCreateView; every view access below reads it, so none of it may run before
     * inflation.
     */
    private lateinit var binding: FragmentMomentsContainerBinding
    private var currentTab = 0 // 0:关注, 1:推荐, 2:最新
    /**
     * Built once in initiate; list index, tab index and the value passed to MomentsFragment.create
     * are the same number.
     */
    private lateinit var fragmentList: List<Fragment>
    private var unreadCount = 0
    /**
     * Room entered on icon click; zero or less means no packet, which hides the icon and makes
     * clicks do nothing.
     */
    private var redPacketRoomId = 0L
    /**
     * Time of the last all-service red-packet event that was let through, used for a one-second
     * throttle.
     */
    private var lastShowAllRedPacketTime = 0L

    override fun initiate() {
        // 初始化 Tab
        val tabTitles = arrayOf(getString(R.string.moments_tab_attention), resources.getString(R.string.moments_tab_recommend), resources.getString(R.string.moments_tab_new))
        
        // 初始化 Fragment 列表
        fragmentList = listOf(
            MomentsFragment.create(0),
            MomentsFragment.create(1),
            MomentsFragment.create(2)
        )

        // ViewPager 适配器
        val adapter = RoomContributeListAdapter(childFragmentManager, fragmentList)
        binding.viewPager.adapter = adapter
        // With three pages, a limit of 3 keeps every page alive while swiping.
        binding.viewPager.offscreenPageLimit = 3

        // ViewPager 滑动监听
        binding.viewPager.addOnPageChangeListener(object : OnPageSelectedListener() {
            override fun onPageSelected(position: Int) {
                // These checks run before selectTab overwrites currentTab, so it still names the
                // page being left; swiping from 1 to 0 logs slide-left and from 1 to 2 logs
                // slide-right.
                if (currentTab == 1 && position == 0) {
                    // 从推荐滑到关注
                    StatisticManager.Instance()
                        .onEvent(StatisticsProtocol.Event.EVENT_DYNAMIC_SLIDE_LEFT)
                }
                if (currentTab == 1 && position == 2) {
                    // 从推荐滑到最新
                    StatisticManager.Instance()
                        .onEvent(StatisticsProtocol.Event.EVENT_DYNAMIC_SLIDE_RIGHT)
                }
                // Read back by restoreSavedPosition on the next initiate.
                SharedPreferenceUtils.put("dynamic_show_position", position)
                selectTab(position, fragmentList)
            }
        })

        // 绑定 TabLayout
        binding.tabLayout.setViewPager(binding.viewPager, tabTitles)
        binding.tabLayout.setOnTabSelectListener(object : NoOpTabListener() {
            override fun onTabReselect(position: Int) {
                super.onTabReselect(position)
                // Only reselecting tab 0 posts a refresh; reselecting other tabs does nothing
                // beyond the base call.
                if (position == 0) {
                    EventBus.getDefault().post(MomentRefreshEvent())
                }
            }

            // Only currentTab changes here; statistics and reloads come from onPageSelected
            // calling selectTab.
            override fun onTabSelect(position: Int) {
                // Tab 切换时更新选中状态
                currentTab = position
            }
        })

        // 点击后滚动到顶部
        binding.fillView.setOnClickListener { scrollCurrentFragmentToTop() }

        // 点击 FAB 跳转发布页
        binding.fab.setOnClickListener { openPublishPage() }
        binding.imgRedPacket.setOnClickListener(this)

        // 恢复上次的位置
        restoreSavedPosition(fragmentList)
    }

    private fun restoreSavedPosition(fragmentList: List<Fragment>) {
        // Defaults to 1 when nothing is saved, so the first visit opens the middle tab.
        val position = SharedPreferenceUtils.get("dynamic_show_position", 1) as Int
        // A saved index at or above the page count, or a missing adapter (count 0), leaves the
        // pager where it is.
        if (position < (binding.viewPager.adapter?.count ?: 0)) {
            binding.viewPager.setCurrentItem(position, false)
            // Called directly because ViewPager does not fire onPageSelected when the item is
            // already current, e.g. restoring 0 on a fresh pager.
            selectTab(position, fragmentList)
        }

        val type = MomentModel.getCurrentType()
        // A positive type is passed as the count, so it shows the tab 0 badge.
        if (type > 0) {
            setUnreadCount(type)
        }
    }

    private fun selectTab(position: Int, fragmentList: List<Fragment>) {
        currentTab = position
        // Position 1 logs nothing and reloads nothing.
        when (position) {
            0 -> {
                StatisticManager.Instance()
                    .onEvent(StatisticsProtocol.Event.EVENT_DYNAMIC_CLICK_FOLLOW)
                binding.tabLayout.getTitleView(0).visibility = View.VISIBLE
                val type = MomentModel.getCurrentType()
                if (type > 0) {
                    // Assumes every child is a BaseFragment, which holds for the MomentsFragment
                    // pages built in initiate.
                    val fragment= fragmentList[position] as BaseFragment
                    fragment.onReloadData()
                }
            }

            2 -> {
                StatisticManager.Instance()
                    .onEvent(StatisticsProtocol.Event.EVENT_DYNAMIC_CLICK_HOT)
            }
        }
    }

    /**
     * 滚动当前 Fragment 到顶部
     */
    private fun scrollCurrentFragmentToTop() {
        // currentTab indexes the list directly, so it must stay within 0..2.
        val currentFragment = fragmentList[currentTab]
        if (currentFragment is MomentsFragment) {
            currentFragment.scrollToTop()
        }
    }

    /**
     * 打开发布页面
     */
    private fun openPublishPage() {
        // 统计打点
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_DYNAMIC_CLICK_CREATE)
        MomentPublishActivity.start(mContext)
    }

    override fun onClick(v: View?) {
        v?.apply {
            if (id == R.id.img_red_packet) {
                // Returns without action if there is no packet room or the fragment is detached.
                if (redPacketRoomId <= 0 || this@MomentsContainerFragment.context == null) {
                    return
                }
                AVRoomActivity.enterRoomInternal(
                    requireContext(),
                    redPacketRoomId,
                    3
                )
                // After entering the room, the icon state is reloaded through the presenter.
                requestRedPacketRefresh()
            }
        }
    }

    private fun requestRedPacketRefresh() {
        if (redPacketRoomId > 0 && getMvpPresenter() != null) {
            mvpPresenter.loadRedBagNotify()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMomentsContainerBinding.inflate(inflater, container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so handlers that touch binding only
        // run while the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
        
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeRedPacketIconEvent(event: HomeRedPacketIconEvent) {
        if (context == null) {
            return
        }
        // The second component of redPacketInfo is taken as the room id.
        redPacketRoomId = event.redPacketInfo.component2()
        if (redPacketRoomId <= 0) {
            // The animation is cleared before hiding so the gone icon does not keep animating.
            binding.imgRedPacket.clearAnimation()
            binding.imgRedPacket.visibility = View.GONE
        } else {
            binding.imgRedPacket.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(context, R.anim.animation_home_red_packet)
            binding.imgRedPacket.animation = animation
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowAllServiceRedPacketEvent(event: ShowAllServiceRedPacketEvent) {
        // Drops events that arrive within 1000 ms of the last accepted one; accepted at 5000, then
        // 5600 is dropped and 6200 is accepted.
        if (System.currentTimeMillis() - lastShowAllRedPacketTime < 1000L) {
            return
        }
        lastShowAllRedPacketTime = System.currentTimeMillis()
        mvpPresenter.loadRedBagNotify()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnReadCount(event: MomentUnreadCountEvent) {
        setUnreadCount(event.count)
    }

    private fun setUnreadCount(count: Int) {
        unreadCount = count
        if (count > 0) {
            // The badge only ever sits on tab 0.
            binding.tabLayout.showMsg(0)
        } else {
            binding.tabLayout.hideMsg(0)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        
        if (!hidden) {
            // The refresh is posted only when the fragment is shown again, page 0 reports itself
            // visible, and tab 0 is current.
            if (fragmentList[0].userVisibleHint) {
                if (currentTab == 0) {
                    EventBus.getDefault().post(MomentRefreshEvent())
                }
            }
        }
        // 通知所有子 Fragment
        fragmentList.forEach {
            // Each child is told directly, because hiding this container does not itself pass the
            // change to child fragments.
            it.onHiddenChanged(hidden)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): MomentsContainerFragment {
            return MomentsContainerFragment()
        }
    }
}
