package com.dratavan.erban.room.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.my.onichat.R
import com.opensource.svgaplayer.SVGAImageView
import com.dratavan.erban.avroom.fragment.WebDialogFragment
import com.dratavan.erban.avroom.widget.CouplingView
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.erban.avroom.widget.MicroView
import com.dratavan.erban.avroom.widget.SingleMicroView
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.friend.view.SelectFriendActivity
import com.dratavan.erban.room.dialog.RoomRewardCountdownDialog
import com.dratavan.erban.room.dialog.RoomTimeRewardDialog
import com.dratavan.erban.room.pk.widget.PKTopView
import com.dratavan.erban.room.presenter.BaseRoomPresenter
import com.dratavan.erban.room.team_battle.widget.TeamBattleView
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.erban.room.view.RoomView
import com.dratavan.erban.room.widget.RoomNobleTextLayout
import com.dratavan.erban.room.widget.RoomOwnerGiftValueView
import com.dratavan.erban.room.widget.RoomOwnerView
import com.dratavan.erban.share.ShareModel
import com.dratavan.erban.ui.widget.RoomShareDialog
import com.dratavan.erban.utils.ThreadUtils
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.game.event.RoomPartyGameEvent
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.LiveTask
import com.dratavan.xchat_android_core.room.event.OpenShareDialogEvent
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.CollectionUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import org.greenrobot.eventbus.Subscribe
import app.listener.IndexListener
import org.greenrobot.eventbus.ThreadMode

open class BaseRoomFragment<V : RoomView, P : BaseRoomPresenter<V>> :
        BaseMvpFragment<V, P>(),
        RoomView, IndexListener, RoomShareDialog.RoomShareCallback,
        View.OnClickListener, RoomRewardCountdownDialog.RewardActionListener,
        RoomTimeRewardDialog.RoomTimeRewardListener, ComboCallback {
    private var hintView: TextView? = null
    private var roomOwnerView: RoomOwnerView? = null
    private var shareDialog: RoomShareDialog? = null
    private var microView: MicroView? = null
    private var giftIcon: ImageView? = null
    private var interactiveGiftValueView: RoomOwnerGiftValueView? = null
    private var couplingView: CouplingView? = null
    private var countView: TextView? = null
    private var coupleEnterEffectSvga: SVGAImageView? = null
    private var ivCouple: ImageView? = null
    private var webDialogFragment: WebDialogFragment? = null
    private var dailyTaskText: TextView? = null
    private var nobleTextLayout: RoomNobleTextLayout? = null
    private var teamBattleView: TeamBattleView? = null
    private var singleMicroView: SingleMicroView? = null
    private var titleText: TextView? = null
    private var messageView: MessageView? = null
    private var pkTopView: PKTopView? = null
    private var coverImageView: ImageView? = null
    private var countdownView: TextView? = null
    private var currentRoomTag:String? = null

    fun getSvgaImageView(): SVGAImageView? {
        return coupleEnterEffectSvga
    }

    /**公屏信息 */
    fun getMessageViewOwner(): MessageView? {
        return messageView
    }

    /**麦序位置 */
    fun getMicroViewOwner(): MicroView? {
        return microView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRoomPartyGameEvent(event: RoomPartyGameEvent) {
        // Party game events only matter in entertainment mode. In any other mode they are dropped
        // before the start, in-game or end branches run.
        if (!AvRoomDataManager.get().isEntertainmentMode) {
            return
        }
        val msgInfo = event.gameRoomMsgInfo
        if (msgInfo.isStart) {
            updateGameVisibility(true)
            val uidList = msgInfo.memberList
            if (!CollectionUtils.isEmpty(uidList)) {
                if (uidList.contains(AuthModel.get().currentUid)) {
                    // Opens the game only when no dialog exists or the current one is hidden, so
                    // one start message never stacks a second game dialog.
                    if (webDialogFragment == null || !webDialogFragment!!.isVisible) {
                        openPartyGame()
                    }
                }
            }
        } else if (msgInfo.isInGame) {
            // 只处理自己的消息
            if (msgInfo.needDisplay && AuthModel.get().currentUid == msgInfo.uid) {
                // Same check as the start branch. Repeated in-game messages for this user reopen
                // the dialog only if it is not already visible.
                if (webDialogFragment == null || !webDialogFragment!!.isVisible) {
                    openPartyGame()
                }
            }
        } else if (msgInfo.isEnd) {
            // An end message with no current game is ignored. This also keeps the gameId read
            // below from running against null.
            if (AvRoomDataManager.get().currentGame == null) {
                return
            }
            // End messages for another game are ignored, so a late end for a finished game cannot
            // close the dialog of the running one.
            if (msgInfo.gameId != AvRoomDataManager.get().currentGame.gameId) {
                return
            }
            updateGameVisibility(false)
            // The game area is already hidden at this point, but if this user chose to play again,
            // the web dialog is kept for the next round.
            if (msgInfo.isPlayOneMore && AuthModel.get().currentUid == msgInfo.uid) {
                return
            }
            if (webDialogFragment != null) {
                if (webDialogFragment!!.isVisible) {
                    webDialogFragment?.dismiss()
                }
                // After dismissing, the fragment is also removed from the parent manager.
                // commitAllowingStateLoss lets this run even after state is saved.
                if (webDialogFragment != null) {
                    parentFragmentManager.beginTransaction().remove(webDialogFragment!!)
                            .commitAllowingStateLoss()
                }
                // Clearing the field makes the next start or in-game message build a fresh dialog.
                webDialogFragment = null
            }
        }
    }

    open fun onOwnerMicLeave() {
        // A user in the queue refreshes the wait dialog by their own uid; everyone else gets a
        // full refresh.
        if (AvRoomDataManager.get().myIsInQueue) {
            getWaitUpMicDialog().refreshByUid(AuthModel.get().currentUid)
        } else {
            getWaitUpMicDialog().refresh()
        }
        // Managers and super admins can manage the wait list.
        getWaitUpMicDialog().setManageable(AvRoomDataManager.get().isManager || SuperAdminUtil.isSuperAdmin())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareRoom(openShareDialogEvent: OpenShareDialogEvent?) {
        // onCopyLink takes the startForPick path while this tag is null.
        currentRoomTag = null
        // Closes any open share dialog before its reference is replaced, so only one is ever
        // showing.
        if (shareDialog != null && shareDialog!!.isShowing) {
            shareDialog!!.dismiss()
        }
        shareDialog = RoomShareDialog(requireContext())
        shareDialog?.setListener(this)
        shareDialog?.show()
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_CLICK_SHARE)
    }

    override fun showToast(msg: String) {
        toast(msg)
    }

    fun getPkTopView(): PKTopView? {
        return pkTopView
    }

    open fun onOwnerMicRemoved() {
        getWaitUpMicDialog().setManageable(AvRoomDataManager.get().isManager || SuperAdminUtil.isSuperAdmin())
        getWaitUpMicDialog().refresh()
    }

    @SuppressLint("CheckResult")
    override fun onShareCompleted() {
        ShareModel.instance
                .showShareDialog(this)
        ShareModel.instance
                .facebookShareContent(requireContext(), 1,
                        AvRoomDataManager.get().mCurrentRoomInfo?.getAvatar())
                .compose(RxHelper.bindContext(context))
                .doOnSubscribe { disposable ->
                    getFragmentDialogManager(this).showProgressDialog(
                            context
                    )
                }
                .doOnError { ToastUtils2.show(getString(R.string.md5_51df1122c0fd71b85f319b05606228da)) }
                .doFinally { dismissDialogs(this) }
                .subscribe()
    }

    override fun updateLiveTasks(data: List<LiveTask?>) {
        // Shown only in anchor mode with at least one task; an empty list hides it.
        dailyTaskText?.visibility = if (AvRoomDataManager.get().isAnchorMode && data.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun onCopyLink() {
        if (shareDialog != null && shareDialog!!.isShowing) {
            shareDialog!!.dismiss()
        }
        if (currentRoomTag != null) {
            SelectFriendActivity.startForSelect(activity)
        } else {
            SelectFriendActivity.startForPick(activity)
        }
    }

    override fun hideRoomWindows() {
        // clearInput is deferred through ThreadUtils.post instead of running inline.
        ThreadUtils.post { clearInput(this) }
    }

    fun onMicPosStateChanged(micPosition: Int, state: Int) {
        // Only position -1 in anchor mode updates the owner's heat view.
        if (micPosition == -1 && AvRoomDataManager.get().isAnchorMode) {
            roomOwnerView?.setHeatViewState(AvRoomDataManager.get().isRoomOwnerOnMic)
        }
    }

    fun getRoomOwnerGiftValueView(): RoomOwnerGiftValueView? {
        return interactiveGiftValueView
    }

    companion object
}
