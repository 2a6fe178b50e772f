/*
 * Builds the signed-in user's profile tab. It shows a header (avatar, nick, ID, levels, follow
 * counts), the wallet balance, a row of audio shortcuts, three lists of menu entries and a banner
 * for returning users. MineFragmentPresenter supplies the data and reports back through the
 * overridden view methods such as showUserInfo, showBanners, setRefreshing and setLoadingMore.
 * EventBus events from elsewhere push wallet, user-info and audio-update changes. The binding is
 * inflated in onCreateView and must exist before initiate runs. Entry taps are routed by string
 * resource ID in onEntryClicked, and header taps by view identity in onClick.
 */
package com.dratavan.erban.home.fragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrevik.vip.activity.VipActivity
import com.jude.rollviewpager.Util
import com.jude.rollviewpager.hintview.ColorPointHintView
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.audio.record.activity.AudioRecordListActivity
import com.solnobex.android.asmr.databinding.FragmentMineBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.decoration.activity.DecorationStoreActivity
import com.dratavan.erban.home.activity.HistoryListActivity
import com.dratavan.erban.home.adapter.BannerAdapter
import com.dratavan.erban.home.presenter.MineFragmentPresenter
import com.dratavan.erban.medal.activity.MedalActivity
import com.dratavan.erban.radish.regression.dialog.UserRegressionDialog
import com.dratavan.erban.radish.regression.dialog.UserRegressionRewardDialog
import com.dratavan.erban.ui.relation.AttentionListActivity
import com.dratavan.erban.ui.relation.FansListActivity
import com.dratavan.erban.ui.setting.FeedbackActivity
import com.dratavan.erban.ui.setting.SettingActivity
import com.dratavan.erban.ui.user.AboutActivity
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.erban.wallet.activity.MyWalletViewPagerActivity
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.home.NewHomeFragmentModel
import com.dratavan.xchat_android_core.home.bean.BannerInfo
import com.dratavan.xchat_android_core.home.event.AudioAttentionEvent
import com.dratavan.xchat_android_core.pay.PayModel
import com.dratavan.xchat_android_core.pay.event.GetWalletInfoEvent
import com.dratavan.xchat_android_core.pay.event.UpdateWalletInfoEvent
import com.dratavan.xchat_android_core.radish.regression.bean.UserRegressionPrizeInfo
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.UserInfo
import com.dratavan.xchat_android_core.user.event.LoginUserInfoUpdateEvent
import com.dratavan.xchat_android_core.utils.TextUtils
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import parentmode.ParentModeChangedEvent
import app.image.ImageLoader
import app.image.ImageLoader2
import java.text.NumberFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.home.view.BannerView

@CreatePresenter(MineFragmentPresenter::class)
class MineFragment : BaseMvpFragment<BannerView, MineFragmentPresenter>(), BannerView, View.OnClickListener, UserRegressionDialog.UserRegressionDialogListener {
    companion object {
        @JvmStatic
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    /**
     * Assigned in onCreateView; touching it before then throws, so every method that reads it
     * assumes the view has been created.
     */
    private lateinit var binding: FragmentMineBinding

    /**
     * Last user shown by showUserInfo; stays null until the first load, and the copy-ID tap does
     * nothing while it is null.
     */
    private var userInfo: UserInfo? = null

    /**
     * One row in the menu lists, identified by its string resource; onEntryClicked dispatches on
     * nameRes, so two entries sharing a name resource would open the same page.
     */
    class EntryItem(
        @DrawableRes val iconRes: Int = 0,
        @StringRes val nameRes: Int = 0
    ) {
        val subtitle: String? = null
        /**
         * Drives the visibility of the row's value text: a null or empty subtitle hides it.
         */
        fun hasSubtitle(): Boolean = !android.text.TextUtils.isEmpty(subtitle)
    }

    /**
     * Base list of the bottom section; updateEntries copies it and prepends role-specific entries,
     * leaving this list unchanged.
     */
    private val settingEntries = ArrayList<EntryItem>()
    private var settingAdapter = EntryAdapter()

    private val personalEntries = ArrayList<EntryItem>()
    private var personalAdapter = EntryAdapter()

    private val toolEntries = ArrayList<EntryItem>()
    private var toolAdapter = EntryAdapter()

    private var regressionDialog: UserRegressionDialog? = null
    private var regressionRewardDialog: UserRegressionRewardDialog? = null

    /**
     * Registers for EventBus here; the matching unregister is in onDestroy, so the subscriber
     * stays registered across hide/show and view recreation until the fragment is destroyed.
     */
    override fun initiate() {
        EventBus.getDefault().register(this)
        setAudioUpdateVisible(NewHomeFragmentModel.getInstance().isHasAudioUpdate)
        // The RecyclerView names do not match their contents: this one shows the personal entries,
        // the next the tool entries, the third the setting entries.
        binding.recyclerViewNobleLevel.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewNobleLevel.adapter = personalAdapter

        binding.recyclerViewStoreSilverCoins.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewStoreSilverCoins.adapter = toolAdapter

        binding.recyclerViewOtherService.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewOtherService.adapter = settingAdapter

        // Appends to the entry lists, so it must run once per fragment instance or the rows would
        // be duplicated.
        initEntryData()

        mvpPresenter.loadWalletInfo()
        mvpPresenter.loadFirstCharge()
        mvpPresenter.loadSignState()
        binding.refreshLayout.setOnRefreshListener { l: RefreshLayout -> refreshData(l) }

        bindClickListeners()
        // Shows any wallet already cached in PayModel at once instead of waiting for the wallet
        // event.
        updateGoldNum()
    }

    private fun bindClickListeners() {
        binding.ivAvatar.setOnClickListener(this)
        binding.flArrowRight.setOnClickListener(this)
        binding.ivCopyId.setOnClickListener(this)
        binding.tvSign.setOnClickListener(this)
        binding.vBgWallet.setOnClickListener(this)
        binding.ivBgVip.setOnClickListener(this)
        binding.layoutMineFollow.viewMoments.setOnClickListener(this)
        binding.layoutMineFollow.viewBadge.setOnClickListener(this)
        binding.layoutMineFollow.viewFollowing.setOnClickListener(this)
        binding.layoutMineFollow.viewFollowers.setOnClickListener(this)
        binding.layoutAudioEntry.attentionEntry.setOnClickListener(this)
        binding.layoutAudioEntry.cacheEntry.setOnClickListener(this)
        binding.layoutAudioEntry.favoriteEntry.setOnClickListener(this)
        binding.layoutAudioEntry.historyEntry.setOnClickListener(this)
    }

    /**
     * Pull-to-refresh repeats the initial loads plus a user-info refresh; the spinner is stopped
     * only in showUserInfo, so it keeps spinning until user info arrives.
     */
    private fun refreshData(refresh: RefreshLayout) {
        mvpPresenter.refreshUserInfo()
        mvpPresenter.loadWalletInfo()
        mvpPresenter.loadFirstCharge()
        mvpPresenter.loadSignState()
    }

    /**
     * Fixed entries: two personal, two tool and three setting rows. updateEntries later replaces
     * the setting adapter's data based on the user's role and area.
     */
    private fun initEntryData() {
        personalEntries.add(EntryItem(R.drawable.ic_mine_noble, R.string.text_personal_noble))
        personalEntries.add(EntryItem(R.drawable.ic_mine_level, R.string.text_personal_level))
        personalAdapter.setNewInstance(personalEntries)

        toolEntries.add(EntryItem(R.drawable.ic_mine_store, R.string.text_decoration_store))
        toolEntries.add(EntryItem(R.drawable.ic_mine_silver_coins, R.string.task_center))
        toolAdapter.setNewInstance(toolEntries)

        settingEntries.add(EntryItem(R.drawable.ic_mine_feedback, R.string.text_personal_feedback))
        settingEntries.add(EntryItem(R.drawable.ic_mine_about, R.string.about_app))
        settingEntries.add(EntryItem(R.drawable.ic_mine_setting, R.string.setting))
        settingAdapter.setNewInstance(settingEntries)
    }

    /**
     * Inner class so rows can reach the fragment (getString, onEntryClicked) without passing it
     * in.
     */
    inner class EntryAdapter : BaseRecyclerViewAdapter<EntryItem>(R.layout.item_mine_entry) {
        override fun convert(helper: BaseViewHolder, item: EntryItem) {
            helper.setImageResource(R.id.iv_label, item.iconRes)
            helper.setText(R.id.tv_title, item.nameRes)
            helper.setText(R.id.tv_value, item.subtitle)
            // Hides the value text whenever the entry has no subtitle, so rows without one show
            // only icon and title.
            helper.setGone(R.id.tv_value, !item.hasSubtitle())
            // A new listener is bound on every bind, so a recycled row always opens the entry it
            // currently shows.
            helper.itemView.setOnClickListener { onEntryClicked(item, this, this@MineFragment, it) }
        }

        override fun onViewRecycled(holder: BaseViewHolder) {
            holder.getView<TextView>(R.id.tv_value).let {
                // Resets only rows whose value text equals the start_living string, restoring the
                // grey colour and removing its click listener before the view is reused.
                if (it.text == getString(R.string.start_living)) {
                    it.setTextColor(ContextCompat.getColor(context, R.color.color_b2b2b2))
                    it.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Dispatch by the entry's name resource. The decoration store, anchor center, my union and
     * apply union entries check the cached login user's parent mode first; in that mode they post
     * ParentModeChangedEvent instead of opening a page.
     */
    private fun onEntryClicked(item: EntryItem, adapter: EntryAdapter, fragment: MineFragment, view: View) {
        when (item.nameRes) {
            R.string.text_personal_noble -> {
                CommonWebViewActivity.start(adapter.context, UriProvider.getNobleIntro())
            }
            R.string.text_personal_level -> {
                CommonWebViewActivity.start(adapter.context, UriProvider.getUserLevelUrl())
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY_RICHES)
            }
            R.string.text_decoration_store -> {
                val userInfo = UserModel.get().getCacheLoginUserInfo()
                if (userInfo != null && userInfo.isParentMode()) {
                    EventBus.getDefault().post(ParentModeChangedEvent())
                } else {
                    DecorationStoreActivity.start(adapter.context, AuthModel.get().getCurrentUid())
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MORE_MALL, "点击装扮商城的总次数")
                }
            }
            R.string.task_center -> CommonWebViewActivity.start(adapter.context, UriProvider.getTaskCenter())
            R.string.text_personal_feedback -> {
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MORE_FEEDBACK, AppContextHolder.get().getString(R.string.md5_1ed1044678089c7a28c574c287b25310))
                fragment.startActivity(Intent(adapter.context, FeedbackActivity::class.java))
            }
            R.string.about_app -> {
                fragment.startActivity(Intent(adapter.context, AboutActivity::class.java))
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SETTING_ABOUT_MELREVIK, "关于OmiChat")
            }
            R.string.setting -> fragment.startActivity(Intent(adapter.context, SettingActivity::class.java))
            // This and the two union cases only occur in lists built by updateEntries, never in
            // the initial setting entries.
            R.string.label_anchor_center -> {
                if (UserModel.get().cacheLoginUserInfo != null && UserModel.get().cacheLoginUserInfo!!.isParentMode()) {
                    EventBus.getDefault().post(ParentModeChangedEvent())
                } else {
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MORE_ANCHOR_CENTER, AppContextHolder.get().getString(R.string.md5_bac5aff7f65db45bcd2995ddfabf300b))
                    CommonWebViewActivity.start(adapter.context, UriProvider.getAnchorCenterUrl(AuthModel.get().getCurrentUid().toString()))
                }
            }
            R.string.mine_my_union -> {
                if (UserModel.get().cacheLoginUserInfo != null && UserModel.get().cacheLoginUserInfo!!.isParentMode()) {
                    EventBus.getDefault().post(ParentModeChangedEvent())
                } else {
                    CommonWebViewActivity.start(adapter.context, UriProvider.getMyUnionUrl(AuthModel.get().getCurrentUid().toString()))
                }
            }
            R.string.mine_apply_union -> {
                if (UserModel.get().cacheLoginUserInfo != null && UserModel.get().cacheLoginUserInfo!!.isParentMode()) {
                    EventBus.getDefault().post(ParentModeChangedEvent())
                } else {
                    CommonWebViewActivity.start(adapter.context, UriProvider.getApplyUnionUrl())
                }
                // Logged in both branches, including when parent mode blocks the page.
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY_APPLY_ENTRY)
            }
        }
    }

    /**
     * A true value shows the signed-in text and disables the sign button; false shows the sign-in
     * prompt and enables it.
     */
    override fun setRefreshing(refreshing: Boolean) {
        binding.tvSign.text = when {
            refreshing -> getString(R.string.text_mine_signed_in)
            else -> getString(R.string.text_mine_sign_in)
        }
        binding.tvSign.isEnabled = !refreshing
    }

    override fun showUserInfo(userInfo: UserInfo) {
        // Ends a pull-to-refresh as successful; this is the only place the refresh layout is
        // finished.
        binding.refreshLayout.finishRefresh(true)
        // Kept for the copy-ID handler in onClick.
        this.userInfo = userInfo
        binding.ivHeaderWear.bindInfo(userInfo.userHeadwear)
        ImageLoader.loadWithPlaceholder(userInfo.avatar, binding.ivAvatar, R.drawable.default_cover)

        // Hides the noble badge when nobleInfo is null or its icon is null or empty, so an earlier
        // badge does not stay visible after a refresh.
        if (userInfo.nobleInfo?.nobleIcon.isNullOrEmpty())
            binding.ivNoble.visibility = View.GONE
        else {
            ImageLoader2.loadImageDefault(binding.ivNoble, userInfo.nobleInfo?.nobleIcon)
            binding.ivNoble.visibility = View.VISIBLE
        }

        binding.tvNick.text = userInfo.nick
        ImageLoader2.loadImageDefault(binding.ivLevelExper, userInfo.userLevelVo.experPic)
        ImageLoader2.loadImageDefault(binding.ivLevelCharm, userInfo.userLevelVo.charmPic)
        // The erban_id resource is a format string with one argument, filled with the user's
        // erbanNo.
        binding.tvUserId.text = String.format(getString(R.string.erban_id), userInfo.erbanNo)
        if (!userInfo.vipRatePic.isNullOrEmpty()) {
            ImageLoader2.loadImageDefault(binding.ivPromotionVip, "https://pic.cdn.example/fivepoint@3x.png")
        }
        binding.layoutMineFollow.follow.text = userInfo.followNum.toString()
        binding.layoutMineFollow.fans.text = userInfo.fansNum.toString()
        binding.layoutMineFollow.moments.text = userInfo.dynamicNum.toString()
        binding.layoutMineFollow.badge.text = userInfo.honorCount.toString()
        // Rebuilds the setting list for the user's role and area each time user info is shown.
        updateEntries(userInfo)

        // Asks for the regression banner on every user-info display, so each resume, refresh and
        // user-info event repeats the request.
        mvpPresenter?.loadRegressionBanner()
    }

    /**
     * Builds the bottom list from copies of settingEntries plus role entries at the front. For
     * example, a China-area user with no role gets [apply union, feedback, about, setting]. An
     * anchor who is also guild master gets anchor center, then my union in front, giving [my
     * union, anchor center, feedback, about, setting]. A guild master who is not an anchor gets
     * the same five rows.
     */
    private fun updateEntries(info: UserInfo) {
        val isAnchor = info.isAnchorOrUnionAnchor()
        val isGuildMaster = info.isGuildMaster()
        // English-area users with no anchor or guild role return early, so the adapter keeps
        // whatever list it already had.
        if (info.isEnglishArea() && !isAnchor && !isGuildMaster) return
        val items = ArrayList<EntryItem>()
        for (item in settingEntries) {
            items.add(EntryItem(item.iconRes, item.nameRes))
        }
        if (info.isChinaArea() && !isAnchor && !isGuildMaster) {
            items.add(0, EntryItem(R.drawable.ic_mine_anchor_center, R.string.mine_apply_union))
        }
        if (isAnchor) {
            items.add(0, EntryItem(R.drawable.ic_mine_anchor_center, R.string.label_anchor_center))
        }
        if (isGuildMaster) {
            // Reading items[0] relies on items being non-empty, which holds once initEntryData has
            // put three entries into settingEntries. The check stops anchor center being added
            // twice when the user is both anchor and guild master.
            if (items[0].nameRes != R.string.label_anchor_center) {
                items.add(0, EntryItem(R.drawable.ic_mine_anchor_center, R.string.label_anchor_center))
            }
            items.add(0, EntryItem(R.drawable.ic_mine_guild_master_center, R.string.mine_my_union))
        }
        settingAdapter.setNewInstance(items)
    }

    /**
     * A null or empty list hides both the banner and its spacer; otherwise a new adapter and hint
     * view replace the old ones.
     */
    override fun showBanners(mBanners: List<BannerInfo>?) {
        if (mBanners.isNullOrEmpty()) {
            binding.userRegressionBannerView.visibility = View.GONE
            binding.viewSpace.visibility = View.GONE
            return
        }
        // With a single banner the hint view returns null drawables, so no dots are drawn.
        val multiple = mBanners.size > 1
        binding.userRegressionBannerView.setHintView(DotIndicatorHint(multiple, this, context, ContextCompat.getColor(requireContext(), R.color.color_66FFFFFF)))
        val adapter = BannerAdapter(mBanners, context, binding.userRegressionBannerView)
        adapter.setBannerType(2)
        adapter.setOnBannerClickListener { position, item -> onBannerClick(position, item) }
        binding.userRegressionBannerView.setAdapter(adapter)
        binding.userRegressionBannerView.setAnimationDurtion(500)
        binding.userRegressionBannerView.visibility = View.VISIBLE
        binding.viewSpace.visibility = View.VISIBLE
    }

    /**
     * Controls the first-charge tip: true hides it, false shows it.
     */
    override fun setLoadingMore(loadingMore: Boolean) {
        binding.tvFirstChargeTips.visibility = if (loadingMore) View.GONE else View.VISIBLE
    }

    /**
     * Any open regression dialog is dismissed first, so at most one stays on screen; the fragment
     * listens for its prize result.
     */
    private fun onBannerClick(position: Int, info: BannerInfo) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY_OLDUSER_BACK_BANNER)
        if (regressionDialog?.isShowing == true) {
            regressionDialog?.dismiss()
        }
        regressionDialog = UserRegressionDialog(requireContext())
        regressionDialog?.setListener(this)
        regressionDialog?.show()
    }

    /**
     * An empty prize list shows nothing. Otherwise any open reward dialog is replaced by a new one
     * holding these prizes.
     */
    override fun onRegressionPrizes(prizeBoxList: List<UserRegressionPrizeInfo.PrizeBox>) {
        if (prizeBoxList.isNotEmpty()) {
            if (regressionRewardDialog?.isShowing == true) {
                regressionRewardDialog?.dismiss()
            }
            regressionRewardDialog = UserRegressionRewardDialog(requireContext())
            regressionRewardDialog?.setPrizeList(prizeBoxList)
            regressionRewardDialog?.show()
        }
    }

    /**
     * Inflates without attaching; the fragment machinery adds the root to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * EventBus delivers these handlers on the main thread, so they may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioAttentionUpdate(event: AudioAttentionEvent) {
        setAudioUpdateVisible(event.isHasUpdate)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdate(event: LoginUserInfoUpdateEvent) {
        // Reads the cached login user with !!, so this throws if the cache is empty when the event
        // arrives.
        showUserInfo(UserModel.get().cacheLoginUserInfo!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletInfoUpdate(event: UpdateWalletInfoEvent) {
        updateGoldNum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetWalletInfo(event: GetWalletInfoEvent) {
        updateGoldNum()
    }

    /**
     * Pairs with the register call in initiate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A null cached wallet leaves the previous text unchanged. The balance is formatted with the
     * default locale's grouping, e.g. 1234567 becomes "1,234,567" in an English locale.
     */
    private fun updateGoldNum() {
        val walletInfo = PayModel.get().currentWalletInfo
        if (walletInfo != null) {
            binding.tvWallet.text = NumberFormat.getNumberInstance().format(walletInfo.goldNum)
        }
    }

    /**
     * Matches the clicked view by identity against each bound view; every branch except the last
     * returns, so only one action runs per tap.
     */
    override fun onClick(v: View) {
        if (v == binding.ivAvatar || v == binding.flArrowRight) {
            PageNavigator.openUserCenter(context, AuthModel.get().getCurrentUid())
            return
        }
        if (v == binding.ivCopyId) {
            userInfo?.let { info ->
                TextUtils.copyTextToClipboard(context, info.erbanNo.toString())
                toast(AppContextHolder.get().getString(R.string.md5_20a495364a9fa0812a97d68215b093e4))
            }
            return
        }
        if (v == binding.tvSign) {
            CommonWebViewActivity.start(context, UriProvider.getTaskCenter())
            return
        }
        if (v == binding.layoutMineFollow.viewMoments) {
            PageNavigator.openUserCenterTab(context, AuthModel.get().getCurrentUid(), 0)
            return
        }
        if (v == binding.layoutMineFollow.viewBadge) {
            context?.let {
                MedalActivity.start(it, AuthModel.get().currentUid)
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY_MEDAL)
            }
            return
        }
        if (v == binding.layoutMineFollow.viewFollowing) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY_HOMEPAGE_FOLLOW, AppContextHolder.get().getString(R.string.md5_0abb144779efeef6ede97412aa57c277))
            AttentionListActivity.start(context)
            return
        }
        if (v == binding.layoutMineFollow.viewFollowers) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY_HOMEPAGE_FOLLOWER, AppContextHolder.get().getString(R.string.md5_7da083ea43ab30c8dc9a10cc81d964a7))
            startActivity(Intent(mContext, FansListActivity::class.java))
            return
        }
        if (v == binding.vBgWallet) {
            MyWalletViewPagerActivity.start(v.context)
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MORE_MY_POCKET, "我的钱包")
            return
        }
        if (v == binding.ivBgVip) {
            VipActivity.start(context)
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MORE_MY_VIP, AppContextHolder.get().getString(R.string.md5_de9a1c82b18a7d6d6eb2881e437a5634))
            return
        }
        if (v == binding.layoutAudioEntry.attentionEntry) {
            // Clears the model's update flag when the attention list is opened. The dot itself
            // changes only in initiate and when an AudioAttentionEvent arrives.
            if (NewHomeFragmentModel.getInstance().isHasAudioUpdate) {
                NewHomeFragmentModel.getInstance().isHasAudioUpdate = false
            }
            AudioRecordListActivity.startAttention(context)
            return
        }
        if (v == binding.layoutAudioEntry.cacheEntry) {
            AudioRecordListActivity.startCache(context)
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY_DOWNLOAD, "点击我的页面缓存总次数")
            return
        }
        if (v == binding.layoutAudioEntry.favoriteEntry) {
            PageNavigator.openAlbumCollection(context, AuthModel.get().currentUid)
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY_FAVORITE, "点击我的页面收藏总次数")
            return
        }
        if (v == binding.layoutAudioEntry.historyEntry) {
            context?.let { HistoryListActivity.start(it) }
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY_HISTORY, "点击我的页面历史总次数")
        }
    }

    /**
     * GONE rather than INVISIBLE, so the dot takes no layout space when hidden.
     */
    private fun setAudioUpdateVisible(visible: Boolean) {
        binding.layoutAudioEntry.audioUpdateDot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Banner indicator dots; hidden when only a single banner is shown.
    class DotIndicatorHint(
        private var multiple: Boolean,
        private var fragment: MineFragment,
        context: Context?,
        color: Int
    ) : ColorPointHintView(context, -0x1, color) {
        /**
         * Selected dot: a white 8×4 dp rounded bar. With a single banner it returns null and no
         * dot is drawn.
         */
        override fun makeFocusDrawable(): Drawable? {
            val selectedDrawable = GradientDrawable()
            selectedDrawable.setColor(0xFFFFFFFF.toInt())
            selectedDrawable.cornerRadius = Util.dip2px(context, 2.0f).toFloat()
            selectedDrawable.setSize(
                Util.dip2px(context, 8f),
                Util.dip2px(context, 4f)
            )
            if (!multiple) {
                return null
            }
            return selectedDrawable
        }

        /**
         * Unselected dot: a 4×4 dp rounded square in the translucent colour resource, null for a
         * single banner. It reads the colour through fragment.requireContext(), which throws if
         * the fragment is detached when the hint view builds its drawables.
         */
        override fun makeNormalDrawable(): Drawable? {
            val noSelectedDrawable = GradientDrawable()
            noSelectedDrawable.setColor(ContextCompat.getColor(fragment.requireContext(), R.color.color_66FFFFFF))
            noSelectedDrawable.cornerRadius = Util.dip2px(context, 2.0f).toFloat()
            noSelectedDrawable.setSize(
                Util.dip2px(context, 4f),
                Util.dip2px(context, 4f)
            )
            if (!multiple) {
                return null
            }
            return noSelectedDrawable
        }
    }

    /**
     * Reloads user info and the first-charge state each time the tab returns to the foreground,
     * keeping the header current after other screens change it.
     */
    override fun onResume() {
        super.onResume()
        mvpPresenter.loadUserInfo()
        mvpPresenter.loadFirstCharge()
    }

    /**
     * Show/hide transactions do not call onResume, so user info is reloaded here when the tab
     * becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mvpPresenter.loadUserInfo()
        }
    }
}
