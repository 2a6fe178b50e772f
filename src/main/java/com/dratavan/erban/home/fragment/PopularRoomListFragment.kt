/*
 * Shows a banner carousel above a two-column grid of rooms, plus three header images that open
 * ranking and influence screens. The boolean argument stored by newInstance decides which
 * presenter call fills the grid: getPartyTabNewRoomList or loadHomeHotTabMore. refreshRooms resets
 * paging and requests the banner and page 1 together. initiate and setUserVisibleHint share the
 * initiated and loaded flags, so the first automatic load starts only once the fragment is both
 * set up and visible, whichever of the two happens second. Results arrive through showBannerRooms
 * and showBanner, and the two error callbacks stop the refresh indicators and show a toast. Later
 * loads come from pull-to-refresh, load-more and login events.
 */
package com.dratavan.erban.home.fragment

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import app.home.view.HomeBannerRoomView

import com.jude.rollviewpager.hintview.ColorPointHintView
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.FragmentPopularRoomListBinding
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.home.activity.InfluenceActivity
import com.dratavan.erban.home.activity.RankingListActivity
import com.dratavan.erban.home.adapter.BannerAdapter
import com.dratavan.erban.home.adapter.RoomGridListAdapter
import com.dratavan.erban.home.presenter.PopularRoomListPresenter
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.auth.event.LoginSuccessEvent
import com.dratavan.xchat_android_core.family.bean.HomeBannerInfo
import com.dratavan.xchat_android_core.home.bean.HomeRoom
import com.dratavan.xchat_android_library.utils.DensityUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.scwang.smart.refresh.layout.api.RefreshLayout

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import org.greenrobot.eventbus.ThreadMode

@CreatePresenter(PopularRoomListPresenter::class)
class PopularRoomListFragment : BaseMvpFragment<HomeBannerRoomView, PopularRoomListPresenter>(),
        HomeBannerRoomView, View.OnClickListener {

    private lateinit var binding: FragmentPopularRoomListBinding
    private lateinit var adapter: RoomGridListAdapter
    /**
     * Created by the first non-empty banner and kept, so later banners only swap in new data. It
     * is cleared in onDestroyView so that a new view builds a fresh one.
     */
    private var bannerAdapter: BannerAdapter? = null
    /**
     * Set when the first automatic load starts, so later visibility changes do not repeat it.
     */
    private var loaded = false
    /**
     * True once initiate has created the adapter and listener; setUserVisibleHint checks it before
     * touching them.
     */
    private var initiated = false
    /**
     * Read from the arguments in initiate; it chooses the new-room list over the hot list for
     * every page.
     */
    private var isNewTab = false
    private var page = 1

    override fun showBannerRooms(list: List<HomeRoom>?, pageIndex: Int) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        // Page 1 replaces the grid, and a later page appends only if it is non-empty, so an empty
        // later page leaves the grid unchanged.
        if (pageIndex == 1) {
            adapter.setList(list)
        } else if (null != list && list.isNotEmpty()) {
            adapter.addData(list)
        }
        // For example, delivering page 2 makes the next load-more request page 3, even when page 2
        // came back empty.
        page = pageIndex + 1
    }

    override fun showRoomError(message: String?) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        ToastUtils2.showToast(message)
    }

    override fun showBanner(info: HomeBannerInfo?) {
        // A null info, a null banner list or an empty banner list all hide the carousel.
        if (info == null || info.firstPageBannerVos == null || info.firstPageBannerVos!!.isEmpty()) {
            binding.rollImgView.visibility = View.GONE
            return
        }
        binding.rollImgView.visibility = View.VISIBLE
        // The first time, this sets up the page margin, indicator dots, adapter and animation;
        // after that only the banner list is replaced.
        if (bannerAdapter == null) {
            binding.rollImgView.viewPager.pageMargin = resources.getDimensionPixelSize(R.dimen.dp_10)
            binding.rollImgView.setHintView(object : ColorPointHintView(context, Color.WHITE, ContextCompat.getColor(mContext, R.color.color_66FFFFFF)) {

                // The focused dot is a white rounded bar 9 by 4 dp, while the normal dots below
                // are 4 by 4 dp in the translucent colour.
                override fun makeFocusDrawable(): Drawable {
                    val drawable = GradientDrawable()
                    drawable.setColor(Color.WHITE)
                    drawable.cornerRadius = DensityUtils.dpToPx(2f).toFloat()
                    drawable.setSize(DensityUtils.dpToPx(9f), DensityUtils.dpToPx(4f))
                    return drawable
                }

                override fun makeNormalDrawable(): Drawable {
                    val drawable = GradientDrawable()
                    drawable.setColor(ContextCompat.getColor(mContext, R.color.color_66FFFFFF))
                    drawable.cornerRadius = DensityUtils.dpToPx(2f).toFloat()
                    drawable.setSize(DensityUtils.dpToPx(4f), DensityUtils.dpToPx(4f))
                    return drawable
                }
            })
            bannerAdapter = BannerAdapter(info.firstPageBannerVos, context, binding.rollImgView)
            bannerAdapter!!.setBannerType(5)
            binding.rollImgView.setAdapter(bannerAdapter)
            binding.rollImgView.setAnimationDurtion(500)
        } else bannerAdapter!!.setBanners(info.firstPageBannerVos)
    }

    override fun initiate() {
        initiated = true
        // Missing arguments fall back to hot-list mode.
        isNewTab = arguments?.getBoolean(EXTRA_IS_NEW_TAB, false) ?: false
        binding.imgTabCp.setOnClickListener(this)
        binding.imgTabRank.setOnClickListener(this)
        binding.imgTabInfluence.setOnClickListener(this)
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        adapter = RoomGridListAdapter()
        // The empty view reuses the no-data layout but swaps its icon for the failure image.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.fragment_no_data, null)
        emptyView.findViewById<ImageView>(R.id.no_data_icon)?.setImageResource(R.drawable.icon_common_failure)
        adapter.setEmptyView(emptyView)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshRooms()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Takes the same branch as refreshRooms but with the current page, and does not
                // reload the banner.
                if (isNewTab) mvpPresenter?.getPartyTabNewRoomList(page) else mvpPresenter?.loadHomeHotTabMore(page)
            }
        })
        EventBus.getDefault().register(this)
        // If the fragment is already visible when set up, load now; otherwise setUserVisibleHint
        // starts the load later.
        if (userVisibleHint && !loaded) {
            loaded = true
            refreshRooms()
        }
    }

    fun refreshRooms() {
        // Reset so that the page-1 answer replaces the grid in showBannerRooms.
        page = 1
        mvpPresenter?.getHomeBannerInfo()
        if (isNewTab) mvpPresenter?.getPartyTabNewRoomList(page) else mvpPresenter?.loadHomeHotTabMore(page)
    }

    /**
     * Each view is compared on its own, and a click matches at most one of the three.
     */
    override fun onClick(v : View) {
        if (v == binding.imgTabRank)
            // imgTabRank opens a web page at the UriProvider address, imgTabCp opens
            // RankingListActivity, and imgTabInfluence opens InfluenceActivity.
            CommonWebViewActivity.start(context, UriProvider.getRichRankDetails())
        if (v == binding.imgTabCp)
            activity?.let { RankingListActivity.start(it) }
        if (v == binding.imgTabInfluence)
            context?.let { InfluenceActivity.start(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPopularRoomListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Drops the adapter tied to the old view so that showBanner rebuilds it against the next
        // binding.
        bannerAdapter = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent?) {
        // Reloads the banner and page 1 no matter whether the tab is visible or has loaded before.
        refreshRooms()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before initiate the adapter and listener do not exist yet; initiate checks
        // userVisibleHint itself, so the first load is not lost.
        if (!initiated) return
        if (isVisibleToUser && !loaded) {
            loaded = true
            refreshRooms()
        }
    }

    override fun showBannerError(message: String?) {
        // Ends both indicators because a banner failure can come in during either a refresh or a
        // load-more.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        ToastUtils2.showToast(message)
    }

    companion object factory {
        /**
         * Key under which newInstance stores the tab mode and initiate reads it back.
         */
        private val EXTRA_IS_NEW_TAB = "type"
        fun newInstance(isNewTabFragment: Boolean): PopularRoomListFragment {
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_IS_NEW_TAB, isNewTabFragment)
            return PopularRoomListFragment().apply { arguments = bundle }
        }
    }
}
