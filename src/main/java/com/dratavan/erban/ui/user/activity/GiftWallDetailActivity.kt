/*
 * Shows a user's gift wall as a three-column grid under a collapsible profile header, switching
 * between a lit-wall list and a dark-wall list. loadGiftWallData asks the presenter for data,
 * sending the uid from the launch intent and the sort flag of the current tab. The result comes
 * back through showGiftWallInfo, which fills the header, the contributor header row and the
 * selected tab's list. The selected tab is kept in the tab views' isSelected flags, and the cached
 * lightWalls/darkWalls let a tab switch redisplay a list without a new request. Opening the screen
 * through Launcher.start is what sets the "uid" extra.
 */
package com.dratavan.erban.ui.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.my.onichat.R
import com.netease.nim.uikit.StatusBarUtil
import com.solnobex.android.asmr.databinding.ActivityGiftWallDetailBinding
import com.solnobex.android.asmr.databinding.LayoutGiftWallHeadContributeBinding
import com.tencent.qgame.animplayer.util.ScaleType
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.ui.user.adapter.GiftWallDetailAdapter
import com.dratavan.erban.ui.user.presenter.GiftWallDetailPresenter
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.erban.ui.widget.recyclerview.decoration.HorizontalDecoration
import com.dratavan.erban.utils.AppBarStateChangeListener
import com.dratavan.erban.utils.SpanUtils
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo
import com.dratavan.xchat_android_core.user.bean.GiftWallItemInfo
import com.dratavan.xchat_android_library.utils.NumberFormatUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import com.dratavan.xchat_android_library.utils.DensityUtils
import screen.ScreenUtil2
import app.image.ImageLoader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import contract.GiftWallDetailView
import com.zyyoona7.popup.EasyPopup

/**
 * The annotation names GiftWallDetailPresenter for the base activity, and that presenter is
 * reached as mvpPresenter, with a null-safe call, in loadGiftWallData.
 */
@CreatePresenter(GiftWallDetailPresenter::class)
class GiftWallDetailActivity : BaseMvpActivity<GiftWallDetailView, GiftWallDetailPresenter>(), GiftWallDetailView,
    View.OnClickListener {

    private lateinit var binding: ActivityGiftWallDetailBinding

    /**
     * Lists from the responses, one per tab; onClick hands them straight to the adapter on a tab
     * switch, so they are null until the first showGiftWallInfo call.
     */
    private var lightWalls: List<GiftWallItemInfo>? = null
    private var darkWalls: List<GiftWallItemInfo>? = null

    /**
     * Sort direction flags, each either 1 or -1, flipped by the sort button; receiveTimeSort is
     * sent while the lit tab is selected and launchValueSort otherwise, and -1 selects the
     * alternate label in updateSortText.
     */
    private var receiveTimeSort: Int = 1
    private var launchValueSort: Int = 1

    /**
     * Records whether the header is currently shown as expanded, so alpha and title visibility
     * change only on a real transition and not on every state callback.
     */
    private var expanded = true

    private lateinit var mAdapter: GiftWallDetailAdapter

    /**
     * Created on first access without synchronisation, since it is only touched from click and
     * lifecycle callbacks on the main thread.
     */
    private val helpPopup by lazy(LazyThreadSafetyMode.NONE) {
        EasyPopup(context)
            .setContentView(R.layout.popup_window_gift_wall_help)
            .setWidth(DensityUtils.dpToPx(212f))
            .apply().apply {
                // The eight tip strings alternate colours: tips 1, 3, 5 and 7 use the app colour
                // and tips 2, 4, 6 and 8 are white.
                SpanUtils.with(findViewById<TextView>(R.id.tv_content))
                    .append(context.getString(R.string.text_gift_wall_title_tips_1))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.nim_app_color))
                    .append(context.getString(R.string.text_gift_wall_title_tips_2))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.white))
                    .append(context.getString(R.string.text_gift_wall_title_tips_3))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.nim_app_color))
                    .append(context.getString(R.string.text_gift_wall_title_tips_4))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.white))
                    .append(context.getString(R.string.text_gift_wall_title_tips_5))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.nim_app_color))
                    .append(context.getString(R.string.text_gift_wall_title_tips_6))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.white))
                    .append(context.getString(R.string.text_gift_wall_title_tips_7))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.nim_app_color))
                    .append(context.getString(R.string.text_gift_wall_title_tips_8))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.white))
                    .create()
            }
    }

    /**
     * Contributor row, inflated without a parent and added as the adapter's header in initView;
     * showGiftWallInfo fills its avatar, nick and value.
     */
    private val headBinding by lazy { LayoutGiftWallHeadContributeBinding.inflate(LayoutInflater.from(this)) }

    // 礼物主人的uid
    private var userId: Long = 0

    // 亮墙成员 uid
    private var contributeUid: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtil.setFullBlackStatuBar(this, false)
        super.onCreate(savedInstanceState)
        binding = ActivityGiftWallDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // A missing extra yields 0, which is then sent to the presenter and used for the isSelf
        // checks on avatar taps.
        userId = intent.getLongExtra("uid", 0)

        mAdapter = GiftWallDetailAdapter()
        mAdapter.addChildClickViewIds(R.id.round_avatar)
        mAdapter.setOnItemChildClickListener { adapter, view, position -> this.onItemChildClick(adapter, view, position) }
        mAdapter.setEmptyView(R.layout.fragment_no_data_large_iv)

        // Three columns, matching the three dp_100-wide cells assumed in the spacing calculation
        // below.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)

        val head = headBinding.root
        mAdapter.addHeaderView(head)
        binding.recyclerView.adapter = mAdapter

        // 动态计算itemSpace
        val spaceWidth = ScreenUtil2.getScreenWidth(this) - resources.getDimensionPixelOffset(R.dimen.dp_100) * 3 - resources.getDimensionPixelOffset(R.dimen.dp_17) * 3
        // Space left after three cells and three dp_17 margins is halved. Example: a 1080 px
        // screen with dp_100 = 300 px and dp_17 = 51 px gives 1080 − 900 − 153 = 27, so 13 px is
        // passed to the decoration.
        binding.recyclerView.addItemDecoration(HorizontalDecoration(spaceWidth / 2, false, false))

        binding.refreshLayout.setOnRefreshListener { this.onRefresh(it) }

        headBinding.ivAvatar.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
        binding.tabLightWall.setOnClickListener(this)
        binding.tabDarkWall.setOnClickListener(this)
        binding.tvSort.setOnClickListener(this)
        binding.tvRank.setOnClickListener(this)
        binding.btnHelp.setOnClickListener(this)

        // 初始状态下 是 点亮 墙
        binding.tabLightWall.isSelected = true
        // The first load runs with the lit tab selected, so receiveTimeSort (initially 1) is sent.
        loadGiftWallData()
        // Only pull-to-refresh is enabled; each response carries the whole list.
        binding.refreshLayout.setEnableLoadMore(false)

        // COLLAPSED hides the header fields with alpha 0, which keeps their layout space, and
        // shows collapsedTitle. Any other state, including intermediate ones, restores them.
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
                if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    if (expanded) {
                        binding.ivAvatar.alpha = 0f
                        binding.tvNick.alpha = 0f
                        binding.tvLightCount.alpha = 0f
                        binding.tvGiftTotal.alpha = 0f
                        binding.tvRank.alpha = 0f
                        binding.headerDecor.alpha = 0f
                        binding.animView.alpha = 0f
                        binding.collapsedTitle.visibility = View.VISIBLE
                    }
                    expanded = false
                } else {
                    if (!expanded) {
                        binding.ivAvatar.alpha = 1f
                        binding.tvNick.alpha = 1f
                        binding.tvLightCount.alpha = 1f
                        binding.tvGiftTotal.alpha = 1f
                        binding.tvRank.alpha = 1f
                        binding.headerDecor.alpha = 1f
                        binding.animView.alpha = 1f
                        binding.collapsedTitle.visibility = View.GONE
                    }
                    expanded = true
                }
            }
        })

        // The background video is read from assets, loops Int.MAX_VALUE times and is stretched to
        // the view's bounds by FIT_XY.
        binding.animView.setLoop(Int.MAX_VALUE)
        binding.animView.setScaleType(ScaleType.FIT_XY)
        binding.animView.startPlay(context.assets, "icon_gift_wall_anim_bg.mp4")
    }

    private fun loadGiftWallData() {
        // Picks the sort flag by tab: receiveTimeSort when the lit tab is selected, otherwise
        // launchValueSort.
        mvpPresenter?.loadGiftWallDetail(userId, if (binding.tabLightWall.isSelected) receiveTimeSort else launchValueSort)
    }

    /**
     * 只有自己的礼物墙，点击了item
     *
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only the owner of the wall can open sender profiles; taps from anyone else are ignored.
        if (!AuthModel.get().isSelf(userId)) {
            return
        }
        // A null entry ends the tap; otherwise the profile of that gift's lastSendUid is opened.
        val giftWallItemInfo = mAdapter.data.get(position) as GiftWallItemInfo? ?: return

        PageNavigator.openUserCenter(context, giftWallItemInfo.lastSendUid)
    }

    /**
     * 刷新数据
     *
     */
    private fun onRefresh(it: RefreshLayout) {
        // Reached both by a user pull and by autoRefresh from the sort button.
        loadGiftWallData()
    }

    /**
     * Stops the spinner so another pull is possible; the cached lists and header keep their
     * previous content.
     */
    override fun showError(error: String?) {
        binding.refreshLayout.finishRefresh()
        ToastUtils2.show(error)
    }

    override fun getStatusBarType(): Int {
        return 0
    }

    /**
     * Each response first ends the refresh, then updates the header texts and the contributor row,
     * and finally replaces the list for the selected tab.
     */
    override fun showGiftWallInfo(wall: GiftWallInfo) {
        binding.refreshLayout.finishRefresh()

        // Kept for the contributor avatar tap, which does nothing when this is 0 or less.
        contributeUid = wall.contributeUid
        updateSortText()


        val avatar = wall.avatar
        ImageLoader.loadBitmap(avatar, binding.ivAvatar)

        binding.tvNick.text = wall.nick

        // 亮墙人
        val contributeAvatar = wall.contributeAvatar
        // A null or empty avatar shows a fixed contributor icon; otherwise the image loads with
        // default_cover as its placeholder.
        if (contributeAvatar.isNullOrEmpty()) {
            ImageLoader.setPlaceholder(headBinding.ivAvatar, R.drawable.icon_def_contribute)
        } else {
            ImageLoader.loadWithPlaceholder(wall.contributeAvatar, headBinding.ivAvatar, R.drawable.default_cover)
        }

        // A null contributor nick falls back to the default ranking title string.
        headBinding.tvNick.text = if (wall.contributeNick != null) wall.contributeNick else getString(R.string.room_rank_title_default)
        // The contributor value is prefixed with the tip 7 string and formatted by
        // NumberFormatUtils with a "k" unit.
        headBinding.tvValue.text = getString(R.string.text_gift_wall_title_tips_7) + NumberFormatUtils.formatWithUnit(wall.contributeValue, "k")

        // Each stat is built the same way: a small muted label, a 3 dp space, then a larger bold
        // value; here the value reads like "12/80" for giftCount 12 of allGiftCount 80.
        SpanUtils.with(binding.tvLightCount)
            .append(getString(R.string.gift_light))
            .setFontSize(resources.getDimensionPixelSize(R.dimen.sp_11))
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_F8F1D7))
            .appendSpace(DensityUtils.dpToPx(3f))
            .append(wall.giftCount.toString() + "/" + wall.allGiftCount)
            .setFontSize(resources.getDimensionPixelSize(R.dimen.sp_14))
            .setBold()
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_FFF88E))
            .setVerticalAlign(2)
            .create()
        SpanUtils.with(binding.tvGiftTotal)
            .append(getString(R.string.gift_total))
            .setFontSize(resources.getDimensionPixelSize(R.dimen.sp_11))
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_F8F1D7))
            .appendSpace(DensityUtils.dpToPx(3f))
            .append(NumberFormatUtils.formatWithUnit(wall.giftNum, "k"))
            .setFontSize(resources.getDimensionPixelSize(R.dimen.sp_14))
            .setBold()
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_FFF88E))
            .setVerticalAlign(2)
            .create()
        // A rank of 0 or below shows the not-on-the-list text; rank 5 shows "5". The value is
        // followed by an arrow image on the tappable tvRank.
        val rank = if (wall.rank <= 0) getString(R.string.not_on_the_list) else wall.rank.toString()
        SpanUtils.with(binding.tvRank)
            .append(getString(R.string.gift_wall_rank))
            .setFontSize(resources.getDimensionPixelSize(R.dimen.sp_11))
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_F8F1D7))
            .appendSpace(DensityUtils.dpToPx(3f))
            .append(rank)
            .setFontSize(resources.getDimensionPixelSize(R.dimen.sp_14))
            .setBold()
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_FFF88E))
            .setVerticalAlign(2)
            .appendSpace(DensityUtils.dpToPx(2f))
            .appendImage(R.drawable.icon_solid_arrow_yellow,2)
            .create()


        // The first response fills both caches so that the other tab has a list before its first
        // switch; later responses leave the unselected tab's list as it was.
        if (darkWalls == null) {
            darkWalls = wall.darkWalls
        }

        if (lightWalls == null) {
            lightWalls= wall.lightWalls
        }

        // setUnlocked is called before setList so that the adapter's mode matches the items it
        // binds.
        if (binding.tabLightWall.isSelected) {
            lightWalls = wall.lightWalls

            mAdapter.setUnlocked(true)
            mAdapter.setList(lightWalls)
        } else {
            darkWalls = wall.darkWalls

            mAdapter.setUnlocked(false)
            mAdapter.setList(darkWalls)
        }
    }

    /**
     * The checks are independent ifs, and only the matching view's branch does anything.
     */
    override fun onClick(v: View?) {

        if (v == binding.btnBack) {
            finish()
        }

        // A tab switch updates the selection flags, adapter mode and label, then shows the cached
        // list without a request; that tab's sort flag applies on the next load.
        if (v == binding.tabLightWall) {
            // 点亮墙
            binding.tabDarkWall.isSelected = false
            binding.tabLightWall.isSelected = true
            mAdapter.setUnlocked(true)

            updateSortText()

            mAdapter.setList(lightWalls)
        }

        if (v == binding.tabDarkWall) {
            // 黑暗墙
            binding.tabLightWall.isSelected = false
            binding.tabDarkWall.isSelected = true
            mAdapter.setUnlocked(false)

            updateSortText()

            mAdapter.setList(darkWalls)
        }

        // Only the current tab's flag flips. For example, on the lit tab receiveTimeSort goes from
        // 1 to -1, the label becomes the receive-time text, and autoRefresh leads through
        // onRefresh to a load sent with -1.
        if (v == binding.tvSort) {
            binding.tvSort.isSelected = !binding.tvSort.isSelected
            if (binding.tabLightWall.isSelected) {
                receiveTimeSort = if (receiveTimeSort == 1) -1 else 1
            } else {
                launchValueSort = if (launchValueSort == 1) -1 else 1
            }
            updateSortText()
            binding.refreshLayout.autoRefresh()
        }

        if (v == binding.tvRank) {
            // 礼物墙榜单
            CommonWebViewActivity.start(this, UriProvider.getGiftWallRank())
        }

        if (v == binding.btnHelp) {
            // 帮助弹窗
            helpPopup.showAtAnchorView(binding.btnHelp, 2, 4, -DensityUtils.dpToPx(16f), -DensityUtils.dpToPx(10f))
        }

        // Both conditions must hold: a contributor exists (uid above 0) and the viewer owns this
        // wall.
        if (v == headBinding.ivAvatar) {
            // 点击亮墙人头像
            if (contributeUid <= 0L) {
                return
            }
            if (!AuthModel.get().isSelf(userId)) {
                return
            }

            PageNavigator.openUserCenter(this, contributeUid)
        }
    }

    /**
     * The label follows the tab and its flag: the lit tab with -1 shows the receive-time text, the
     * dark tab with -1 shows the launch-value text, and every other combination shows the
     * gift-value text.
     */
    private fun updateSortText() {
        if (binding.tabLightWall.isSelected && receiveTimeSort == -1) {
        binding.tvSort.text = getString(R.string.by_gift_receive_time)
    } else if (binding.tabDarkWall.isSelected && launchValueSort == -1) {
        binding.tvSort.text = getString(R.string.by_gift_launch_value)
    } else {
        binding.tvSort.text = getString(R.string.by_gift_value)
    }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a still-open help popup so its window is not left showing after the activity
        // is destroyed.
        if (helpPopup.isShowing()) {
            helpPopup.dismiss()
        }
    }

    companion object Launcher {

        /**
         * Stores the uid under the same "uid" key that initView reads.
         */
        fun start(context: Context, uid: Long) {
            val intent = Intent(context, GiftWallDetailActivity::class.java)
            intent.putExtra("uid", uid)
            context.startActivity(intent)
        }
    }
}
