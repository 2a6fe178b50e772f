/*
 * Full-screen bottom sheet that shows a room's mic waiting queue in pages, lets the current user
 * join or leave the queue, and lets a row button invite a queued user onto a mic. onCreate builds
 * the views, binds listeners and loads page 1, and show re-applies the stored queue position to
 * the views. Every successful load, apply or cancel reply passes its myPos to updateQueueState,
 * which keeps queuePosition, the shared AvRoomDataManager.myIsInQueue flag, the toggle button and
 * the animation in step. pageIndex is shared by reload and load-more: reload resets it to 1, and
 * each non-empty page advances it.
 */
package com.dratavan.erban.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.DialogWaitUpMicBinding
import com.tencent.qgame.animplayer.util.ScaleType
import com.dratavan.erban.room.adapter.WaitUpMicAdapter
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_core.room.model.MicQueueModel
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.BaseInfo
import com.dratavan.xchat_android_core.user.bean.UserInfo
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.CollectionUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicInteger
import kotlin.text.indexOf
import com.scwang.smart.refresh.layout.api.RefreshLayout
import logging.Logger

class WaitUpMicDialog
    (
    context: Context,
) : BottomSheetDialog(context, R.style.wait_mic_dialog) {

    //目前Queen所在位置
    private var queuePosition: Int = -1

    // Holds only the subscription from the latest inviteToMic call so dismiss can dispose it. The
    // load, apply and cancel requests go through RxHelper.bindContext instead.
    private var disposable: Disposable? = null
    // Inflated at construction, so the binding exists before onCreate and is available to show and
    // dismiss.
    private val binding: DialogWaitUpMicBinding = DialogWaitUpMicBinding.inflate(layoutInflater)
    private val adapter = WaitUpMicAdapter()
    //无队列position
    private val noQueuePosition: Int = -1
    // Next page number to request, starting at 1.
    private val pageIndex = AtomicInteger(1)
    private val logTag = "WaitUpMicDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupView also starts the first page load.
        setupView()
    }

    override fun show() {
        super.show()
        // Until a server reply arrives, queuePosition is -1, so the not-in-queue layout is shown.
        updateQueueState(queuePosition)
    }

    fun setAdapterEnabled(upMicEnabled: Boolean) {
        // Toggles the per-row up-mic button inside the adapter, not the dialog's own btnUpMic.
        adapter.setUpMicVisible(upMicEnabled)
    }

    private fun setupView() {
        setContentView(binding.root)
        val dialogWindow = window
        val lp = dialogWindow?.attributes
        val mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = mWindowManager.defaultDisplay
        val dm = DisplayMetrics()
        display.getRealMetrics(dm)
        // The dialog window is forced to fill the screen in both directions.
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialogWindow?.attributes = lp
        setCanceledOnTouchOutside(true)

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = OrientationHelper.VERTICAL
        binding.waitInfoList.layoutManager = layoutManager
        binding.waitInfoList.adapter = adapter
        // Pull-to-refresh is disabled, so pulling does not fire the onRefresh listener bound
        // later. Paging runs through load-more, and page 1 is loaded by reload.
        binding.refreshLayout.setEnableRefresh(false)
        bindListeners()
        reload()
    }

    private fun bindListeners() {
        // BaseQuickAdapter delivers child clicks only for registered view ids, so the row button
        // needs this call to reach onItemChildClick.
        adapter.addChildClickViewIds(R.id.btnUpMic)
        adapter.setOnItemChildClickListener { baseAdapter, view, position ->
            onItemChildClick(baseAdapter, view, position)
        }
        // bgView acts as the join/leave toggle for the current user.
        binding.bgView.setOnClickListener { view ->
            onApplyButtonClick(view)
        }
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            onRefresh(refreshLayout)
        }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            onLoadMore(refreshLayout)
        }
    }

    private fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.btnUpMic) {
            // Assumes every adapter row is a UserInfo.
            val info = adapter.data[position] as UserInfo
            inviteToMic(info)
        }
    }

    private fun onApplyButtonClick(view: View) {
        // A position of -1 means the user is not queued, so a click applies. Any other value
        // cancels the current user's entry.
        if (queuePosition == noQueuePosition) {
            //申请排队
            applyForQueue()
        } else {
            //取消排队
            val loginUserInfo = AuthModel.get().currentUid
            cancelQueuing(loginUserInfo)
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        reload()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMicQueue()
    }

    // Refuses the invite with a toast when the entry at size() - 1 of mMicQueueMemberMap already
    // holds a chat room member. Otherwise it invites the user to mic position 7. On success it
    // also removes that user from the queue through cancelQueuing.
    private fun inviteToMic(info: UserInfo) {
        val managerList = AvRoomDataManager.get().mMicQueueMemberMap
        if (managerList[managerList.size() - 1].mChatRoomMember != null) {
            ToastUtils2.show(AppContextHolder.get().getString(R.string.md5_2a1772ce7824b4a9f40fcaa52623dd41))
            return
        }
        val result = inviteMicroPhone(BaseInfo(info.uid, info.nick), 7)
        disposable = result.subscribe { _, throwable ->
            if (throwable == null) {
                cancelQueuing(info.uid)
            }
        }
    }

    // Sends the invite with a BaseInfo carrying only the uid. A successful send maps to the
    // position as a string, for example 7 becomes "7". Errors are logged and still reach the
    // subscriber, which then skips the cancel.
    private fun inviteMicroPhone(micInfo: BaseInfo, position: Int): Single<String> {
        val uid: Long = micInfo.uid
        return ChatRoomManager.getInstance().sendInviteMicRequestMsg(BaseInfo(uid), position)
            .flatMap { message ->
                Single.just(position.toString())
            }
            .doOnError { throwable ->
                Logger.error(logTag, "send invite mic msg failed: " + throwable.message)
            }
    }

    private fun playApplyAnimation() {
        // Integer.MAX_VALUE loops make the animation repeat for as long as it is shown. It is
        // stopped by dismiss or by updateQueueState.
        binding.applyAnimView.setLoop(Integer.MAX_VALUE)
        binding.applyAnimView.setScaleType(ScaleType.FIT_XY)
        binding.applyAnimView.startPlay(context.assets, "icon_apply_for_mic.mp4")
    }

    /**
     * 等待上麦数
     */
    private fun showWaitCount(count: Int) {
        // Colours the text before the first "(" white and the text from "(" to the end with
        // color_80ffffff. The formatted wait_up string must therefore contain "(", or the span
        // start becomes -1.
        val content = context.resources.getString(R.string.wait_up, count)
        val spannableString = SpannableString(content)
        val index = spannableString.indexOf("(")
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_80ffffff)), index, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.upMicNumText.text = spannableString
    }

    // Ends any spinning refresh or load-more indicator, disposes the invite subscription and stops
    // the animation.
    override fun dismiss() {
        super.dismiss()
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        disposable?.dispose()
        binding.applyAnimView.stopPlay()
    }

    @SuppressLint("CheckResult")
    fun cancelQueuing(uid: Long) {
        val manager = AvRoomDataManager.get()
        MicQueueModel.get()
            .cancelApplyForQueuing(manager.roomUid, uid)
            .compose(RxHelper.bindContext(this.context))
            .subscribe { info, throwable ->
                if (throwable == null) {
                    val currentUid = AuthModel.get().currentUid
                    if (currentUid == uid) {
                        ToastUtils2.show(context.getString(R.string.cancel_apply_queuing_success))
                    }
                    updateQueueState(info!!.myPos)
                } else {
                    ToastUtils2.show(throwable.message)
                }
            }
    }

    /**
     * 刷新排队状态
     *
     * @param position 在队列里的位置，-1 没有在队列里
     */
    private fun updateQueueState(position: Int) {
        queuePosition = position
        // Writes the queue flag into the shared AvRoomDataManager, so other code sees the same
        // state.
        AvRoomDataManager.get().myIsInQueue = queuePosition > -1
        //没有在队列
        val notInQueue = queuePosition == -1
        // True for a room manager or a super admin. For them the join controls are hidden whatever
        // the position is.
        val ownerIds = AvRoomDataManager.get().isManager() || SuperAdminUtil.isSuperAdmin()

        // Three layouts. A non-manager who is not queued sees the animation and join controls.
        // Managers see no join controls. A queued non-manager sees bgView and the button without
        // the animation.
        if (notInQueue && !ownerIds) {
            binding.applyAnimView.visibility = View.VISIBLE
            binding.managerHideGroup.visibility = View.VISIBLE
            binding.btnUpMic.visibility = View.VISIBLE
            playApplyAnimation()
        } else if (ownerIds) {
            binding.applyAnimView.visibility = View.GONE
            binding.managerHideGroup.visibility = View.GONE
            binding.btnUpMic.visibility = View.GONE
            binding.applyAnimView.stopPlay()
        } else {
            binding.applyAnimView.visibility = View.GONE
            binding.bgView.visibility = View.VISIBLE
            binding.btnUpMic.visibility = View.VISIBLE
            binding.applyAnimView.stopPlay()
        }
        // The selected state and the label follow notInQueue: join text when not queued, cancel
        // text when queued.
        binding.bgView.isSelected = notInQueue
        binding.btnUpMic.setText(if (notInQueue) R.string.join_in_queen else R.string.cancel_join)
    }

    @SuppressLint("CheckResult")
    private fun loadMicQueue() {
        val roomId = AvRoomDataManager.get().roomUid
        // Requests up to 20 entries per page. Page 1 replaces the list; later pages are appended.
        // pageIndex advances only when the returned list is non-empty. For example, reload gets 20
        // rows and moves to page 2, load-more gets 5 and moves to page 3, and an empty reply
        // leaves it at 3, so the next load-more asks for page 3 again.
        MicQueueModel.get()
            .loadMicQueueList(roomId, pageIndex.get(), 20) // 每页最多20个
            .compose(RxHelper.bindContext(getContext()))
            .subscribe { info, throwable ->
                if (throwable == null) {
                    updateQueueState(info!!.myPos)
                    // Despite its name, isEmpty holds this page's queue entries.
                    val isEmpty = info.queue
                    // The total count, not the page size, decides between the count text and the
                    // empty layout.
                    if (info.count > 0) {
                        showWaitCount(info.count)
                        binding.emptyLayout.visibility = View.GONE
                    } else {
                        binding.upMicNumText.text = AppContextHolder.get().getString(R.string.md5_019ca16323e21c3d9ba3c48f056e8149)
                        binding.emptyLayout.visibility = View.VISIBLE
                    }
                    if (pageIndex.get() == 1) {
                        adapter.setList(isEmpty)
                        binding.refreshLayout.finishRefresh()
                    } else {
                        adapter.addData(isEmpty)
                        binding.refreshLayout.finishLoadMore()
                    }
                    if (!CollectionUtils.isEmpty(isEmpty)) {
                        pageIndex.incrementAndGet()
                    }
                } else {
                    // On failure the list and pageIndex stay unchanged, and only the matching
                    // indicator is finished.
                    if (pageIndex.get() == 1) {
                        binding.refreshLayout.finishRefresh()
                    } else {
                        binding.refreshLayout.finishLoadMore()
                    }
                }
            }
    }

    fun reload() {
        // Resetting to 1 makes the next load replace the list instead of appending to it.
        pageIndex.set(1)
        loadMicQueue()
    }

    @SuppressLint("CheckResult")
    private fun applyForQueue() {
        // Applying is allowed only when the cached login user's loverUid is exactly 0. A null
        // cached user also fails this check, because null does not equal 0L.
        if (!(UserModel.get().cacheLoginUserInfo?.loverUid == 0L)) {
            ToastUtils2.show(AppContextHolder.get().getString(R.string.md5_c282e41e47c6a650a9bc3b4be1a8037f))
            return
        }
        if (AvRoomDataManager.get().isOwnerOnMic) {
            ToastUtils2.show(AppContextHolder.get().getString(R.string.md5_833dd5f2d20fe5a2897e8c859f25a8dd))
            return
        }
        val uid = AuthModel.get().currentUid
        // The apply request carries only the current uid, while cancelling also passes roomUid.
        MicQueueModel.get()
            .applyForQueuing(uid)
            .compose(RxHelper.bindContext(getContext()))
            .subscribe { info, throwable ->
                if (throwable == null) {
                    ToastUtils2.show(getContext().getString(R.string.apply_queuing_success))
                    updateQueueState(info!!.myPos)
                } else {
                    ToastUtils2.show(throwable.message)
                }
            }
    }
}
