/*
 * Shows a refreshable, paged list of moments for one square type and optional topic id, both read
 * from the fragment arguments, and updates rows in place as the presenter and app-wide events
 * report changes. Data flows from MomentPresenter through the MomentListView callbacks into
 * MomentAdapter, whose header layout holds a topic view and may hold a confession banner as its
 * second child. A tap on a row records that moment's id in currentDynamicId before opening the
 * gift dialog or comment panel, and the later gift and comment callbacks use that id to find the
 * row to patch. EventBus registration in onCreateView is paired with unregistration in
 * onDestroyView, and initiate uses binding, so it needs onCreateView to have run first.
 */
package com.bralavan.melrevik.moments.moment.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.FragmentMomentsBinding
import com.solnobex.android.asmr.databinding.ItemConfessionEntranceBinding
import com.solnobex.android.asmr.utils.CommentInputPanel
import com.bralavan.melrevik.core.moments.bean.Comment
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.core.moments.bean.MomentGiftSend
import com.bralavan.melrevik.core.moments.bean.MomentListResult
import com.bralavan.melrevik.core.moments.bean.MomentTopGift
import com.bralavan.melrevik.core.moments.bean.Topic
import com.bralavan.melrevik.moments.dialog.DynamicGiftDialog
import com.bralavan.melrevik.moments.moment.activity.MomentDetailActivity
import com.bralavan.melrevik.moments.moment.adapter.MomentAdapter
import com.bralavan.melrevik.moments.moment.confession.ConfessionEntranceAdapter
import com.bralavan.melrevik.moments.moment.confession.ConfessionWallActivity
import com.bralavan.melrevik.moments.moment.presenter.MomentPresenter
import com.bralavan.melrevik.moments.sendgift.activity.SendGiftRankListActivity
import com.bralavan.melrevik.moments.topic.AttentionMomentTopicView
import com.bralavan.melrevik.moments.topic.RecommendMomentTopicView
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity
import com.dratavan.erban.ui.widget.DialogMenuItem
import com.dratavan.xchat_android_core.audio.bean.CommentInfo
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.auth.event.LoginSuccessEvent
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.user.UserModel
import app.playertimer.CertificationGuard
import app.likeevent.LikeResultEvent
import momentevent.MomentDeleteEvent
import momentevent.MomentRefreshEvent
import momentevent.MomentScrollEvent
import event.DynamicPublishEvent
import momentevent.MomentUnreadCountEvent
import app.moments.view.MomentListView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@CreatePresenter(MomentPresenter::class)
class MomentsFragment : BaseMvpFragment<MomentListView, MomentPresenter>(), MomentListView,
    CommentInputPanel.CommentInputListener, DynamicGiftDialog.GiftDialogListener {

    /**
     * Set in onCreateView; scrollToTop checks isInitialized because it can be called before the
     * view exists.
     */
    private lateinit var binding: FragmentMomentsBinding
    /**
     * Kept as a field so the banner's attach listener can reach it; each call to onMomentsAppended
     * replaces it with the newest banner.
     */
    private var confessionBinding: ItemConfessionEntranceBinding? = null
    private lateinit var adapter: MomentAdapter

    /** 当前操作的动态id */
    private var currentDynamicId: Long = 0L

    /** 未读消息数 */
    private var unreadCount: Int = 0

    /** 广场类型 */
    private var squareType = 1

    /** 话题id */
    private var topicId = ""

    /**
     * Lazy, so requireContext is only called on the first gift tap, when the fragment is attached;
     * the same dialog is reused for every moment and dismissed in onDestroyView.
     */
    private val giftDialog: DynamicGiftDialog by lazy {
        DynamicGiftDialog(requireContext())
    }

    private val commentInputPanel: CommentInputPanel by lazy {
        CommentInputPanel(requireContext())
    }

    companion object {

        /**
         * Stores the type and topic id under the keys initiate reads back; an omitted topicId is
         * stored as an empty string.
         */
        fun create(type: Int, topicId: String = ""): MomentsFragment {
            val fragment = MomentsFragment()
            fragment.arguments = Bundle().apply {
                putInt("square_type", type)
                putString("topic_id", topicId)
            }

            return fragment
        }
    }

    override fun onReloadData() {
        // Reloads with the type and topic id already read from the arguments.
        mvpPresenter?.reload(squareType, topicId)
    }

    private fun showDeleteDialog(position: Int) {
        dialogManager.showOkCancelDialog(AppContextHolder.getContext().getString(R.string.md5_443d0711fe413ec07067a25decb4e186)) {
            // The item is looked up only when the user confirms, so if that lookup yields null the
            // confirmation does nothing.
            val item = adapter.getItem(position) as MomentBean? ?: return@showOkCancelDialog
            mvpPresenter?.deleteMoment(position, item.dynamicId)
        }
    }

    override fun onListPage(page: Int) {
        // Page 1 means a pull-to-refresh request finished; any other page ends a load-more.
        if (page == 1) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
    }

    override fun onListUpdated(page: Int, dynamicId: Long) {
        toast(AppContextHolder.getContext().getString(R.string.md5_0007d170de017dafc266aa03926d7f00))
        // Here page is used as an index into the adapter data, and the row is removed only if the
        // index is in range and that row still has the same id. For example, page 2 with 5 rows
        // whose third id matches removes the third row; if the list has shifted, nothing is
        // removed.
        if (page < adapter.data.size && dynamicId == (adapter.getItem(page) as MomentBean).dynamicId) {
            adapter.removeAt(page)
        }
    }

    override fun onListEmpty() {
        val headerLayout = adapter.headerLayout
        if (headerLayout != null) {
            // Removes only the second header child, the slot onMomentsAppended fills with the
            // confession banner, and keeps the first.
            if (headerLayout.childCount > 1) {
                headerLayout.removeViewAt(1)
            }
        }
    }

    override fun onTopicList(topics: List<Topic>, type: Int) {
        // An empty topic list removes every header view, including any confession banner.
        if (topics.isEmpty()) {
            adapter.removeAllHeaderView()
            return
        }

        // Type 0 shows the attention topic view and type 1 the recommend view; any other type
        // leaves the header as it is.
        when (type) {
            0 -> {
                val topicView = AttentionMomentTopicView(requireContext())
                topicView.setData(topics.toMutableList())
                adapter.setHeaderView(topicView)
            }

            1 -> {
                val topicView = RecommendMomentTopicView(requireContext())
                topicView.setData(topics.toMutableList())
                adapter.setHeaderView(topicView)
            }
        }
    }

    override fun onMomentList(result: MomentListResult, type: Int, isRefreshList: Boolean) {
        // Both are finished because this callback does not say which request was pending.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        // Type 1 and refreshes replace the whole list; other types append, and an empty appended
        // page changes nothing.
        if (type == 1 || isRefreshList) {
            // An empty replacement clears the list and shows the empty view, then returns.
            if (result.dynamicList.isEmpty()) {
                adapter.setList(result.dynamicList)
                adapter.setEmptyView(R.layout.item_default_common_empty_view)
                return
            }

            // The empty view from an earlier empty result must go before real rows are shown.
            if (adapter.hasEmptyView()) {
                adapter.removeEmptyView()
            }

            adapter.setList(result.dynamicList)
        } else if (result.dynamicList.isNotEmpty()) {
            adapter.addData(result.dynamicList)
        }
    }

    override fun onGiftSent(giftName: String, giftNum: String) {
        for (i in 0 until adapter.data.size) {
            val bean = adapter.data[i] as MomentBean
            if (bean.dynamicId == currentDynamicId) {
                // The sender count rises only on this user's first gift to the moment, so repeat
                // gifts are not counted twice.
                if (!bean.hasSendGift()) {
                    bean.giftSendUserCount++
                }
                bean.updateSendGift()
                val list = bean.topGiftList
                val momentGiftSend = MomentGiftSend()
                momentGiftSend.uid = AuthModel.get().currentUid
                momentGiftSend.avatar = UserModel.get().avatar
                momentGiftSend.nick = UserModel.get().nick
                momentGiftSend.giftName = giftName
                // giftNum must be a decimal integer string, since toInt throws otherwise.
                momentGiftSend.giftNum = giftNum.toInt()
                // The send list is cut down to just the latest sender.
                bean.giftSendList.clear()
                bean.giftSendList.add(momentGiftSend)
                // Becomes true when the current user is already among the top givers, so they are
                // not added twice.
                var flag = false
                for (topGift in list) {
                    if (topGift.uid != AuthModel.get().currentUid) {
                        continue
                    }

                    flag = true
                    break
                }

                if (!flag) {
                    // The user is appended only while the top list has fewer than 3 entries: 2
                    // entries become 3, while a full list of 3 stays unchanged.
                    if (list.isEmpty() || list.size < 3) {
                        val momentTopGift = MomentTopGift()
                        momentTopGift.uid = AuthModel.get().currentUid
                        momentTopGift.avatar = UserModel.get().avatar
                        momentTopGift.nick = UserModel.get().nick
                        list.add(momentTopGift)
                    }
                }

                // Data indexes are shifted by the header count to get adapter positions; with one
                // header, data index 4 refreshes position 5.
                adapter.notifyItemChanged(i + adapter.headerLayoutCount)
                break
            }
        }
    }

    override fun onCommentInfo(commentInfo: CommentInfo) {
        toast(R.string.toast_comment_success)
        for (i in 0 until adapter.data.size) {
            val bean = adapter.data[i] as MomentBean
            if (bean.dynamicId != currentDynamicId) {
                continue
            }

            // The count always rises, while the shown comment list is replaced by just the new
            // comment.
            bean.commentCount++
            if (commentInfo != null) {
                val comment = Comment()
                comment.commentId = commentInfo.commentId
                comment.uid = commentInfo.uid
                comment.nick = commentInfo.nick
                comment.avatar = commentInfo.avatar
                comment.content = commentInfo.content
                bean.commentList.clear()
                bean.commentList.add(comment)
                adapter.notifyItemChanged(i + adapter.headerLayoutCount)
            }

            break
        }
    }

    private fun scrollToTopPosition() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    override fun onMomentsAppended(confessionList: List<MomentBean>) {
        // Builds a banner of confession moments: tapping a slide opens that moment's detail and
        // the entrance opens the confession wall, both logging the same statistics event.
        val confessionBinding = ItemConfessionEntranceBinding.inflate(layoutInflater).also {
            this.confessionBinding = it
            it.banner.setAdapter(ConfessionEntranceAdapter(confessionList))
            it.banner.setOnBannerListener { _, position ->
                MomentDetailActivity.start(context, confessionList[position].dynamicId)
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_DYNAMIC_CONFESSION_WALL)
            }
            it.entrance.setOnClickListener {
                startActivity(Intent(context, ConfessionWallActivity::class.java))
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_DYNAMIC_CONFESSION_WALL)
            }
        }

        confessionBinding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Reads the field, not the local, so it always refers to the most recently built
                // banner; the current page is redrawn on each reattach.
                val confessionBinding = this@MomentsFragment.confessionBinding!!
                confessionBinding.banner.adapter.notifyItemChanged(confessionBinding.banner.currentItem)
            }

            override fun onViewDetachedFromWindow(v: View) {

            }
        })

        val headerView = adapter.headerLayout
        // With no header layout yet the banner is not added at all; otherwise the old second child
        // is removed first so repeated calls do not stack banners.
        headerView?.let {
            if (it.childCount > 1) {
                it.removeViewAt(1)
            }

            adapter.addHeaderView(confessionBinding.root)
        }
    }

    override fun initiate() {
        arguments?.let {
            // Missing arguments keep the defaults of square type 1 and an empty topic id.
            squareType = it.getInt("square_type", 1)
            topicId = it.getString("topic_id", "")
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = MomentAdapter()
        // Lets header views stay visible alongside the empty view.
        adapter.headerWithEmptyEnable = true
        adapter.setTabType(squareType)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The direction, true when dy is negative, is posted only once the first row has
                // scrolled out of view and some subscriber listens for it.
                val firstVisibleItemPosition = (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (firstVisibleItemPosition > 0 && EventBus.getDefault().hasSubscriberForEvent(MomentScrollEvent::class.java)) {
                    EventBus.getDefault().post(MomentScrollEvent(dy < 0))
                }
            }
        })
        // Only these view ids reach the child click listener below.
        adapter.addChildClickViewIds(R.id.iv_more, R.id.ll_gift, R.id.tv_attention, R.id.moment_gift_top_avatar_view, R.id.ll_comment)
        adapter.setOnItemChildClickListener { _, view, i ->
            val item = adapter.getItem(i) as MomentBean? ?: return@setOnItemChildClickListener

            // This is set before any branch so that onGiftSent, onCommentInfo and onSendComment
            // later act on the moment that was tapped.
            currentDynamicId = item.dynamicId
            when (view.id) {
                R.id.iv_more -> {
                    val dialogMenuItemList = mutableListOf<DialogMenuItem>()
                    // Another user's moment offers a report entry; the user's own moment offers a
                    // delete entry that asks for confirmation.
                    if (!UserModel.get().isMyself(item.uid)) {
                        dialogMenuItemList.add(DialogMenuItem(AppContextHolder.getContext().getString(R.string.md5_bff74409a0b370361a03e4c48ce3a3ca)) {
                            PageNavigator.openUserReport(activity, item.uid, "DYNAMIC")
                        })
                    }

                    if (UserModel.get().isMyself(item.uid)) {
                        dialogMenuItemList.add(DialogMenuItem(AppContextHolder.getContext().getString(R.string.md5_2f4aaddde33c9b93c36fd2503f3d122b)) {
                            showDeleteDialog(i)
                        })
                    }

                    dialogManager.showMenuDialog(dialogMenuItemList, AppContextHolder.getContext().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c))
                }

                R.id.ll_gift -> {
                    // The listener is set again on every tap, so gift results always return to
                    // this fragment.
                    giftDialog.show()
                    giftDialog.setGiftInfo(item.nick, item.uid, item.avatar, item.dynamicId)
                    giftDialog.setGiftDialogListener(this@MomentsFragment)
                }

                R.id.ll_comment -> {
                    commentInputPanel.setCommentInputListener(this@MomentsFragment)
                    commentInputPanel.show()
                }

                // When the row already shows the follow flag, the button opens a private chat;
                // otherwise it asks the presenter to follow the author.
                R.id.tv_attention -> if (item.isFansLike) {
                    NimP2PMessageActivity.start(mContext, item.uid.toString())
                } else {
                    mvpPresenter?.attentionUser(item)
                }

                R.id.moment_gift_top_avatar_view -> SendGiftRankListActivity.start(requireContext(), item.dynamicId)
            }
        }

        binding.refreshLayout.setOnRefreshListener { mvpPresenter?.reload(squareType, topicId) }
        binding.refreshLayout.setOnLoadMoreListener { mvpPresenter?.loadMomentList(squareType, topicId, false) }
        // Without a login nothing loads here; onLoginSuccessEvent reloads later, but only for
        // square type 0.
        if (!AuthModel.get().isLogin) {
            AbsNimLog.e("应用尚未登录，暂时不获取动态关注列表")
        } else {
            mvpPresenter?.reload(squareType, topicId)
        }
    }

    /**
     * Every moment by that uid is marked as followed, then all rows are redrawn.
     */
    override fun onUserMoments(uid: Long) {
        for (bean in adapter.data) {
            val momentBean = bean!! as MomentBean
            if (momentBean.uid == uid) {
                momentBean.isFansLike = true
            }
        }

        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMomentsBinding.inflate(inflater, container, false)
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onSendComment(content: String?) {
        // A null text is ignored silently, while blank text shows a toast; publishing waits for
        // the certification check and targets the moment recorded at tap time.
        if (content == null) {
            return
        }

        if (content.isBlank()) {
            toast(getString(R.string.medal_name_cant_be_empty))
            return
        }

        CertificationGuard.withContext(requireContext()).checkCertified {
            mvpPresenter?.publishComment(currentDynamicId, content)
        }
    }

    override fun onDestroyView() {
        // Scroll listeners are cleared and EventBus is unregistered before the dialogs are
        // dismissed and the superclass tears down the view.
        binding.recyclerView.clearOnScrollListeners()
        EventBus.getDefault().unregister(this)
        giftDialog.dismiss()
        commentInputPanel.dismiss()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicPublishEvent(event: DynamicPublishEvent?) {
        // Only square type 0 reloads when a new moment is published.
        if (squareType == 0) mvpPresenter?.reload(squareType, topicId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent?) {
        if (squareType == 0) mvpPresenter?.reload(squareType, topicId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMomentDetailDeleteEvent(event: MomentDeleteEvent) {
        // Removes the first moment whose id matches and stops; a missing id leaves the list
        // unchanged.
        for (i in adapter.data) {
            val momentBean = i as MomentBean
            if (momentBean.dynamicId != event.dynamicId) {
                continue
            }

            adapter.remove(momentBean)
            return
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMomentListRefreshEvent(event: MomentRefreshEvent) {
        // With no unread moments this does nothing; otherwise it jumps to the header, or to row 0
        // without one, then starts a refresh.
        if (unreadCount > 0) {
            binding.recyclerView.scrollToPosition(if (adapter.hasHeaderLayout()) adapter.headerViewPosition else 0)
            binding.refreshLayout.autoRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPraise(event: LikeResultEvent) {
        // Text-type like events are ignored; otherwise the follow flag is set on every moment by
        // that uid.
        if (event.isTextEvent) {
            return
        }

        if (adapter.data.size != 0) {
            for (bean in adapter.data) {
                val momentBean = bean!! as MomentBean
                if (momentBean.uid == event.uid) {
                    momentBean.isFansLike = event.isLiked
                }
            }

            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnReadCount(event: MomentUnreadCountEvent) {
        // Only stored here; onMomentListRefreshEvent reads it to decide whether to refresh.
        unreadCount = event.unreadCount
    }

    fun scrollToTop() {
        if (::binding.isInitialized) {
            // Posted so the smooth scroll runs after any pending layout pass.
            binding.recyclerView.post { scrollToTopPosition() }
        }
    }
}
