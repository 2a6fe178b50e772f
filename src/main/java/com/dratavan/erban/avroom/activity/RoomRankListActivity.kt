/*
 * Shows the current room's rank lists as tabbed pages under a header view. onCreate picks the
 * pages from the room's anchor and interactive modes, builds tab titles in the same order, and
 * opens the page index passed to start. Each page change redraws the header from the current
 * page's type, and so does each RankUpdateEvent. The screen closes on back, RankRefreshEvent or
 * SendMsgBtnClickEvent. It stays registered on EventBus from onCreate until onDestroy, which also
 * clears the shared rank data.
 */
package com.dratavan.erban.avroom.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityRoomRankListBinding
import com.dratavan.erban.avroom.fragment.OnlineUserFragment
import com.dratavan.erban.avroom.fragment.RoomCharmListFragment
import com.dratavan.erban.avroom.fragment.RoomContributeListFragment
import com.dratavan.erban.avroom.fragment.RoomFansRankListFragment
import com.dratavan.erban.base.BaseActivity
import com.dratavan.erban.home.adapter.FragmentViewPagerAdapter
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.erban.ui.widget.OnPageSelectedListener
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.manager.RoomRankDataManager
import com.dratavan.xchat_android_core.room.event.SendMsgBtnClickEvent
import rankevent.RankRefreshEvent
import rankevent.RankUpdateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomRankListActivity : BaseActivity() {

    /**
     * Set once in onCreate; when true, the page at index 1 is the fans page.
     */
    private var anchorMode = false
    /**
     * Index of the page the header was last drawn for, reused when a RankUpdateEvent asks for a
     * redraw.
     */
    private var currentPosition = 0
    /**
     * Page requested through the "position" intent extra.
     */
    private var initialPosition = 0

    /**
     * The order of this list fixes the tab titles and the indexes used by start and refreshHeader.
     */
    private val fragmentList = ArrayList<Fragment>()

    /**
     * Records the position, then draws the header for the fragment's type; the online users page
     * hides the header, and any other type leaves it as is.
     */
    private fun refreshHeader(position: Int) {
        currentPosition = position
        // Only index 1 in an anchor room, which is the fans page, is drawn in anchor style; for
        // example, anchorMode true with position 2 (online users) gives false.
        val isAnchor = anchorMode && position == 1
        when (fragmentList[position]) {
            is RoomContributeListFragment -> {
                val fragment = fragmentList[position] as RoomContributeListFragment
                binding.rankTopView.showRank(fragment.contributeType, R.drawable.icon_room_riches_rank_bg, isAnchor)
            }

            is RoomCharmListFragment -> {
                val fragment = fragmentList[position] as RoomCharmListFragment
                binding.rankTopView.showRank(fragment.charmType, R.drawable.icon_room_glamour_rank_bg, isAnchor)
            }

            is RoomFansRankListFragment -> binding.rankTopView.showRank("rank_fans", R.drawable.icon_room_fans_rank_background, isAnchor)
            is OnlineUserFragment ->
                binding.rankTopView.hide()

            else -> {}
        }
    }

    override fun getStatusBarType(): Int {
        return 3
    }

    override fun isTitleBarAutoSteep(): Boolean {
        return true
    }

    override fun needSteepStateBar(): Boolean {
        return false
    }

    private lateinit var binding: ActivityRoomRankListBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoomRankListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered before the pages are built, so from here until onDestroy the events below can
        // close or refresh this screen.
        EventBus.getDefault().register(this)
        // A missing extra or a null intent both give page 0.
        initialPosition = intent?.getIntExtra("position", 0) ?: 0
        val activity = this@RoomRankListActivity
        anchorMode = AvRoomDataManager.get().isAnchorMode()
        fragmentList.add(RoomContributeListFragment())
        // The charm page is left out in anchor and interactive rooms, so interactive rooms get two
        // pages instead of three.
        if (!anchorMode && !AvRoomDataManager.get().isInteractiveMode()) {
            fragmentList.add(RoomCharmListFragment())
        }
        // an anchor's fans (medal holders) stand where other rooms have the charm page
        if (anchorMode) fragmentList.add(RoomFansRankListFragment())
        fragmentList.add(OnlineUserFragment())

        // Titles follow the order of fragmentList. With three pages, the middle title is picked by
        // anchorMode (fans, or the charm page's title) and the last title goes to index 2. With
        // two pages, the last title goes to index 1.
        val titleList = arrayOfNulls<String>(fragmentList.size)
        titleList[0] = AppContextHolder.getContext().getString(R.string.md5_66a0b48266676ac8c1f734fda16651cd)
        if (fragmentList.size == 3) {
            titleList[1] = AppContextHolder.getContext().getString(if (anchorMode) R.string.tab_title_fans else R.string.md5_8bd9484e3720cca011096c8ab720e339)
            titleList[2] = AppContextHolder.getContext().getString(R.string.md5_d0668223c627769fd0d69bd94ecffd4e)
        } else {
            titleList[1] = AppContextHolder.getContext().getString(R.string.md5_d0668223c627769fd0d69bd94ecffd4e)
        }
        binding.viewPager.setAdapter(FragmentViewPagerAdapter(supportFragmentManager, fragmentList))
        // The limit equals the page count, so every page fragment is kept alive when tabs switch.
        binding.viewPager.setOffscreenPageLimit(fragmentList.size)
        binding.tabLayout.setViewPager(binding.viewPager, titleList)
        binding.viewPager.addOnPageChangeListener(object : OnPageSelectedListener() {
            override fun onPageSelected(position: Int) {
                refreshHeader(position)
            }
        })
        // Set after the listener is attached, so a jump to a non-zero page fires onPageSelected
        // and draws that page's header.
        binding.viewPager.currentItem = initialPosition
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.btnRules.setOnClickListener {
            CommonWebViewActivity.start(activity, UriProvider.getRoomRankListRules())
        }
    }

    /**
     * 隐藏房间排行榜Dialog
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissRoomRankDialogEvent(event: RankRefreshEvent?) {
        finish()
    }

    /**
     * 刷新房间排行榜Dialog
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshRoomRankEvent(event: RankUpdateEvent) {
        // Redraws the header for the page last shown, without changing pages.
        refreshHeader(currentPosition)
    }

    /**
     * 点击発消息，關閉排行榜
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendMsgBtnClickEvent(event: SendMsgBtnClickEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The shared rank lists held by RoomRankDataManager are emptied whenever this screen is
        // destroyed.
        RoomRankDataManager.get().clearList()
    }

    companion object {
        /**
         * position indexes the pages built in onCreate: 0 is contribution, then charm (fans in anchor rooms) if present,
         * then online users.
         */
        fun start(context: Context, position: Int) {
            // The extra key must match the one read in onCreate.
            val intent = Intent(context, RoomRankListActivity::class.java)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }
}
