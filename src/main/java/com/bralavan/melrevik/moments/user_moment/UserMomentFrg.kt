/*
 * Shows one user's moments in a refreshable, pageable list and passes actions on each moment to
 * the presenter. The arguments give the presenter its userId, initiate wires the list and starts
 * the first load, and the presenter answers through the show, append, empty and error callbacks. A
 * child click on a row stores selectedMoment and selectedDynamicId, which later comment, gift,
 * delete and report steps read. The fragment stays registered on the default EventBus while its
 * view exists, so deletions posted from elsewhere also remove rows here.
 */
package com.bralavan.melrevik.moments.user_moment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.FrgUserMomentsBinding
import com.solnobex.android.asmr.utils.CommentInputPanel
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.core.moments.bean.MomentGiftSend
import com.bralavan.melrevik.core.moments.bean.MomentPrivacyType
import com.bralavan.melrevik.core.moments.bean.MomentTopGift
import com.bralavan.melrevik.moments.dialog.DynamicGiftDialog
import com.bralavan.melrevik.moments.sendgift.activity.SendGiftRankListActivity
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.ui.widget.DialogMenuItem
import com.dratavan.xchat_android_core.audio.bean.CommentInfo
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_library.utils.config.BasicConfig
import app.playertimer.CertificationGuard
import momentevent.MomentDeleteEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tab.TitleProvider

/**
 * The presenter is reached as mvpPresenter; its userId and viewerId must be set before the first
 * refreshData call in initiate.
 */
@CreatePresenter(UserMomentPresenter::class)
class UserMomentFrg : BaseMvpFragment<UserMomentView, UserMomentPresenter>(),
    UserMomentView, TitleProvider, CommentInputPanel.CommentInputListener,
    DynamicGiftDialog.GiftDialogListener {


    /**
     * Lazy, so the dialog is built on first use; requireContext throws if the fragment is not
     * attached at that moment.
     */
    private val giftDialog by lazy {
        DynamicGiftDialog(
            requireContext()
        )
    }
    private val commentInputPanel by lazy {
        CommentInputPanel(requireContext())
    }
    private lateinit var userMomentAdapter: UserMomentAdapter
    /**
     * Stays 0 until a row is clicked and is set together with selectedMoment; submitComment and
     * onGiftSent match rows against it.
     */
    private var selectedDynamicId = 0L
    private var selectedMoment: MomentBean? = null

    private lateinit var binding: FrgUserMomentsBinding

    companion object {
        /**
         * Stores the id under the "userId" key that onInitArguments reads back, which falls back
         * to 0 when the key is absent.
         */
        fun newInstance(userId: Long): UserMomentFrg {
            return UserMomentFrg().apply {
                this.arguments = Bundle().apply { putLong("userId", userId) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrgUserMomentsBinding.inflate(inflater, container, false)
        // Registered when the view is created and unregistered in onDestroyView, so a re-created
        // view registers only once.
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onInitArguments(bundle: Bundle) {
        super.onInitArguments(bundle)
        val userId = bundle.getLong("userId", 0L)
        mvpPresenter.userId = userId
    }

    override fun initiate() {
        // Set here and not in onInitArguments, so it holds whoever is signed in when the view is
        // initialised.
        mvpPresenter.viewerId = AuthModel.get().currentUid
        binding.refreshLayout.setOnRefreshListener { mvpPresenter.refreshData() }
        binding.refreshLayout.setOnLoadMoreListener { mvpPresenter.loadMore() }
        // activity!! throws if the fragment is detached; the adapter also receives the profile
        // owner's id.
        userMomentAdapter = UserMomentAdapter(activity!!, mvpPresenter.userId)
        userMomentAdapter.setTabType(5)
        // Only views with these ids send clicks to onItemChildClick; clicks on other child views
        // are not handled here.
        userMomentAdapter.addChildClickViewIds(
            R.id.iv_more,
            R.id.ll_gift,
            R.id.tv_attention,
            R.id.moment_gift_top_avatar_view,
            R.id.ll_comment
        )
        userMomentAdapter.setOnItemChildClickListener(::onItemChildClick)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = userMomentAdapter
        // The empty view has a fixed 300dp-resource height instead of filling the list, and it
        // holds the large no-data layout.
        val emptyView = FrameLayout(mContext)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.dp_300)
        )
        layoutInflater.inflate(R.layout.fragment_no_data_large_iv, emptyView, true)
        userMomentAdapter.setEmptyView(emptyView)
        // The first page is requested here; the reply arrives through showMoments, showEmpty or
        // showRefreshError.
        mvpPresenter.refreshData()
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null item returns before the selection changes. Every other click replaces the
        // selection, even when no branch below matches the view id.
        val moment = userMomentAdapter.getItem(position) ?: return
        selectedMoment = moment
        selectedDynamicId = moment.dynamicId
        when (view.id) {
            R.id.iv_more -> showMoreMenu(moment)
            R.id.ll_gift -> {
                giftDialog.setGiftInfo(moment.nick, moment.uid, moment.avatar, moment.dynamicId)
                giftDialog.setGiftDialogListener(this)
                giftDialog.show()
            }

            R.id.moment_gift_top_avatar_view -> {
                SendGiftRankListActivity.start(
                    requireContext(),
                    moment.dynamicId
                )
            }

            // The panel only collects text; the comment goes to selectedDynamicId as stored by
            // this click, through onSendComment.
            R.id.ll_comment -> {
                commentInputPanel.setCommentInputListener(this)
                commentInputPanel.show()
            }
        }
    }

    override fun onSetListener() {}

    override fun getTitle(): String = BasicConfig.INSTANCE.getString(R.string.text_main_tab_moments)

    /**
     * Deletion runs only from the confirm action, and it deletes whichever moment is selected at
     * that point.
     */
    private fun showMomentActionMenu() {
        dialogManager.showConfirmDialog(
            AppContextHolder.get().getString(R.string.md5_02d9819ddaaaeb1b7b22b12608c7e5ca),
            AppContextHolder.get().getString(R.string.md5_d562c82df6ad9b7e35da717250e84518),
            AppContextHolder.get()
                .getString(R.string.md5_38cf16f2204ffab8a6e0187070558721),
            AppContextHolder.get().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c)
        ) {
            confirmDeleteMoment()
        }
    }

    private fun showMoreMenu(bean: MomentBean) {
        // The owner of the profile gets edit actions, and any other viewer gets only the report
        // menu.
        if (mvpPresenter.isSelf()) {
            val actions = mutableListOf<DialogMenuItem>()
            // The privacy toggle appears only when a topic is a CP topic. Its label names the
            // target state, so a moment private for CP shows PUBLIC, and any other shows CP.
            bean.topicList.find { topicBean -> topicBean.isCpTopic }?.let {
                actions.add(
                    DialogMenuItem(
                        if (bean.isPrivateForCP) MomentPrivacyType.PUBLIC.toString() else MomentPrivacyType.CP.toString()
                    ) {
                        mvpPresenter.changePrivacy(bean)
                    })
            }
            actions.add(
                DialogMenuItem(
                    AppContextHolder.get()
                        .getString(R.string.md5_2f4aaddde33c9b93c36fd2503f3d122b)
                ) {
                    showMomentActionMenu()
                }
            )
            dialogManager.showMenu(
                actions,
                AppContextHolder.get()
                    .getString(R.string.md5_625fb26b4b3340f7872b411f401e754c),
                false
            )
        } else {
            showReportMenu()
        }
    }

    override fun onPrivacyChanged(moment: MomentBean) {
        // Finds the row by equality with the given bean. It then flips showStatus on that local
        // bean so the row redraws with the new privacy.
        val position = userMomentAdapter.data.indexOf(moment)
        moment.showStatus = if (moment.isPrivateForCP) {
            MomentPrivacyType.PUBLIC.value
        } else {
            MomentPrivacyType.CP.value
        }
        userMomentAdapter.notifyItemChanged(position)
    }

    override fun onDynamicDeleted(dynamicId: Long) {
        // indexOfFirst returns -1 when no row has that id, and the range check turns that case
        // into a no-op.
        val index =
            userMomentAdapter.data.indexOfFirst { data -> data.dynamicId == dynamicId }
        if (index in userMomentAdapter.data.indices) {
            userMomentAdapter.removeAt(index)
        }
    }

    override fun showDeleteError(error: String?) {
        toast(error)
    }

    /**
     * The spinner is always stopped, but a null or blank message shows no toast.
     */
    override fun showRefreshError(error: String?) {
        binding.refreshLayout.finishRefresh()
        if (!error.isNullOrBlank()) {
            toast(error)
        }
    }

    override fun showLoadMoreError(error: String?) {
        binding.refreshLayout.finishLoadMore()
        if (!error.isNullOrBlank()) {
            toast(error)
        }
    }

    /**
     * Replaces the whole list with the given page. appendMoments, below it, adds a page to the end
     * instead.
     */
    override fun showMoments(moments: MutableList<MomentBean>) {
        binding.refreshLayout.finishRefresh()
        userMomentAdapter.setNewInstance(moments)
    }

    override fun appendMoments(moments: MutableList<MomentBean>) {
        binding.refreshLayout.finishLoadMore()
        userMomentAdapter.addData(moments)
    }

    override fun showEmpty() {
        // The adapter's empty view shows for an empty list.
        binding.refreshLayout.finishRefresh()
        // Setting a null list clears the data, so the adapter falls back to the empty view
        // configured in initiate.
        userMomentAdapter.setList(null)
    }

    override fun appendEmpty() {
        // Marks the end of paging, so pulling up no longer calls loadMore.
        binding.refreshLayout.finishLoadMoreWithNoMoreData()
    }


    override fun onSendComment(comment: String?) {
        // A null comment is dropped without feedback, while a blank one is rejected with a toast.
        if (comment == null) return
        if (comment.isBlank()) {
            toast(getString(R.string.medal_name_cant_be_empty))
            return
        }
        // submitComment runs only inside the certification callback, so an uncertified user never
        // reaches the presenter.
        CertificationGuard.withContext(requireContext()).checkCertified {
            submitComment(comment)
        }

    }

    private fun submitComment(comment: String) {
        mvpPresenter.publishComment(selectedDynamicId, comment)
    }

    /**
     * The returned info is not read. Only the local count of the selected row is raised by one.
     */
    override fun onCommentPublished(info: CommentInfo?) {
        toast(R.string.toast_comment_success)
        val momentSize = userMomentAdapter.data.size
        for (i in 0 until momentSize) {
            val item = userMomentAdapter.data[i]
            if (item.dynamicId == selectedDynamicId) {
                item.commentCount += 1
                // Adapter positions count header views before the data. With one header, data
                // index 2 redraws position 3.
                val itemIndex = userMomentAdapter.headerLayoutCount + i
                userMomentAdapter.notifyItemChanged(itemIndex)
                break
            }
        }
    }

    /**
     * 举报
     */
    private fun showReportMenu() {
        // The menu has a single report entry and reuses the same cancel string as the owner's
        // menu.
        dialogManager.showMenu(
            arrayListOf(
                DialogMenuItem(
                    AppContextHolder.get()
                        .getString(R.string.md5_bff74409a0b370361a03e4c48ce3a3ca)
                ) {
                    reportMoment()
                }
            ),
            AppContextHolder.get()
                .getString(R.string.md5_625fb26b4b3340f7872b411f401e754c), false
        )
    }

    /**
     * 拉起举报
     */
    private fun reportMoment() {
        // Does nothing until a row has been selected; it opens the report page with the profile's
        // userId and the "DYNAMIC" type.
        selectedMoment?.run {
            PageNavigator.openUserReport(
                mContext,
                mvpPresenter.userId,
                "DYNAMIC"
            )
        }
    }

    override fun onDestroyView() {
        // Unregisters before the view is torn down, so no event reaches the binding after
        // onDestroyView.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
        giftDialog.dismiss()
    }

    /**
     * Does nothing when no moment has been selected; otherwise the presenter deletes by id and
     * answers through onDynamicDeleted or showDeleteError.
     */
    fun confirmDeleteMoment() {
        selectedMoment?.run {
            mvpPresenter.deleteDynamic(dynamicId)
        }
    }

    /**
     * Updates the selected row locally without reloading it. giftNum.toInt throws
     * NumberFormatException if the text is not an integer.
     */
    override fun onGiftSent(giftName: String, giftNum: String) {
        val momentSize = userMomentAdapter.data.size
        for (i in 0 until momentSize) {
            val item = userMomentAdapter.data[i]
            if (item.dynamicId == selectedDynamicId) {
                item.updateSendGift()
                item.giftSendUserCount += 1

                val giftSend = MomentGiftSend()
                giftSend.avatar = UserModel.get().avatar
                giftSend.giftName = giftName
                giftSend.giftNum = giftNum.toInt()
                // Keeps only the latest send, so the list always holds exactly one entry after a
                // gift.
                item.giftSendList.clear()
                item.giftSendList.add(giftSend)

                // The sender is added as a top gifter only when the list is empty; an existing top
                // list is left unchanged.
                if (item.topGiftList.isEmpty()) {
                    val topGift = MomentTopGift()
                    topGift.avatar = UserModel.get().avatar
                    topGift.nick = UserModel.get().nick
                    item.topGiftList.add(topGift)
                }

                userMomentAdapter.notifyItemChanged(userMomentAdapter.headerLayoutCount + i)
                break
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMomentDetailDeleteEvent(event: MomentDeleteEvent) {
        // The labeled run lets return@breaking end the forEach right after the first removal, so
        // iteration does not go on over the list it just changed.
        run breaking@{
            userMomentAdapter.data.forEach {
                if (it.dynamicId == event.dynamicId) {
                    userMomentAdapter.remove(it)
                    return@breaking
                }
            }
        }
    }

}
