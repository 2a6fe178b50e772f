package com.dratavan.erban.room.fragment

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.listener.IndexListener
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.tencent.qgame.animplayer.AnimView
import com.dratavan.erban.avroom.fragment.WebDialogFragment
import com.dratavan.erban.avroom.widget.BlindDateView
import com.dratavan.erban.avroom.widget.BottomView
import com.dratavan.erban.avroom.widget.GameModeMicroView
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.erban.avroom.widget.MicroView
import com.dratavan.erban.avroom.widget.SingleMicroView
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.home.adapter.RoomActAdapter
import com.dratavan.erban.home.widget.HeadWearView
import com.dratavan.erban.room.dialog.RoomRewardCountdownDialog
import com.dratavan.erban.room.dialog.RoomTimeRewardDialog
import com.dratavan.erban.room.presenter.BaseRoomPresenter
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.erban.room.view.RoomView
import com.dratavan.erban.room.widget.GameModeOnlineView
import com.dratavan.erban.room.widget.RoomLevelUpView
import com.dratavan.erban.room.widget.RoomNobleTextLayout
import com.dratavan.erban.room.widget.RoomOnlineNumTextView
import com.dratavan.erban.room.widget.RoomOwnerGiftValueView
import com.dratavan.erban.room.widget.RoomOwnerView
import com.dratavan.erban.room.widget.RoomRankView
import com.dratavan.erban.room.widget.task.RoomDailyTaskListDialog
import com.dratavan.erban.ui.widget.DialogMenuItem
import com.dratavan.erban.ui.widget.RoomShareDialog
import com.dratavan.xchat_android_core.bean.RoomMicInfo
import com.dratavan.xchat_android_core.gift.GiftModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.noble.NobleInfo
import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil
import com.dratavan.xchat_android_core.user.UserModel
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus
import event.NobleLevelEvent
import logging.Logger

open class BaseRoomFragment<V : RoomView, P : BaseRoomPresenter<V>> : BaseMvpFragment<V, P>(),
    RoomView, IndexListener, RoomShareDialog.RoomShareCallback, View.OnClickListener, RoomRewardCountdownDialog.RewardActionListener, RoomTimeRewardDialog.RoomTimeRewardListener, ComboCallback {

    private var microView: MicroView? = null
    private var bottomView: BottomView? = null
    private var anchorOwnerView: ImageView? = null
    private var singleMicroView: SingleMicroView? = null
    private var giftIcon: ImageView? = null
    private var bottomIcon: ImageView? = null
    private var backImage: ImageView? = null
    private var dailyTaskText: TextView? = null
    protected var adminIconView: ImageView? = null
    protected var extraTextView: TextView? = null
    private var actionButton: TextView? = null
    private var rankView: RoomRankView? = null
    private var onlineNumView: RoomOnlineNumTextView? = null
    private var emptyGiftView: TextView? = null
    private var roomOwnerView: RoomOwnerView? = null
    private var messageView: MessageView? = null
    private var activityBanner: Banner<ActivityInfo, RoomActAdapter>? = null
    private var gameModeMicroView: GameModeMicroView? = null
    private var gameModeOnlineView: GameModeOnlineView? = null
    protected var inputLayout: RelativeLayout? = null
    protected var inputEdit: EditText? = null
    private var blindDateGroup: Group? = null
    private var blindDateView: BlindDateView? = null
    private var countView: TextView? = null
    private var controlGroup: Group? = null
    private var datingStatusText: TextView? = null
    private var animView: AnimView? = null
    private var nobleTextLayout: RoomNobleTextLayout? = null
    private var headWearView: HeadWearView? = null
    private var interactiveGiftValueView: RoomOwnerGiftValueView? = null
    private var levelUpView: RoomLevelUpView? = null
    private var dailyTaskDialog: RoomDailyTaskListDialog? = null
    private var webDialogFragment: WebDialogFragment? = null
    private var extraView: TextView? = null
    private var banned: Boolean = false
    protected var currentRoomTag: String? = null
    /**
     * Starts at -1 so the first status seen in a dating room counts as a change, unless the room
     * reports -1 itself.
     */
    private var lastDatingStatus = -1
    private val blindDateDataList = mutableListOf<BlindDateRoomDataInfo>()

    companion object {
    }

    private val lazyDelegate by lazy {
    }


    /**
     * Stops with a toast, keeping the input, when the screen is closed or the user is banned. With
     * no current room it returns silently.
     */
    open fun sendMessage() {

        val target = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        if (target.isCloseScreen()) {
            toast(getString(R.string.room_msg_had_closed))
            return
        }

        if (banned) {
            toast(getString(R.string.you_are_banned))
            return
        }
        val loginInfo = UserModel.get().getCacheLoginUserInfo()
        val levelInfo = loginInfo?.nobleInfo
        if (nobleTextLayout?.isNormalSelected() == true) {
            this.mvpPresenter?.sendTextMessage(inputEdit!!.text)
        } else if (nobleTextLayout?.isBarrageSelected() == true) {
            // Barrage needs at least marquis level. Otherwise a NobleLevelEvent names the level
            // required and nothing is sent.
            if (levelInfo != null && levelInfo.isMarquisLevel()) {
                this.mvpPresenter?.sendNobleBarrage(inputEdit?.text.toString())
            } else {
                EventBus.getDefault()
                    .post(NobleLevelEvent(getString(R.string.marquis), NobleInfo.MARQUIS_LEVEL))
            }
        } else if (nobleTextLayout?.isAllServiceNotifySelected() == true) {
            // An all-service notice needs duke level, handled the same way.
            if (levelInfo != null && levelInfo.isDukeLevel()) {
                this.mvpPresenter?.sendNobleNotice(inputEdit?.text.toString())
            } else {
                EventBus.getDefault()
                    .post(NobleLevelEvent(getString(R.string.noble_duke), NobleInfo.DUKE_LEVEL))
            }
        }

        // Runs whatever branch was taken, so the input is cleared and the panel clicked even when
        // nothing was sent.
        messageView?.setNeedAutoScroll(true)
        this.inputEdit?.setText("")
        inputLayout?.performClick()
    }

    override fun showOnlineCount(count: Int) {
        bottomView?.setViewTime(count)
    }

    override fun hidePkView() {
        // Hiding PK needs no work of its own beyond redrawing the mic views.
        refreshMicViews()
    }

    fun onAccountMicUpdate(account: String) {
        // Throws NumberFormatException if account is not numeric.
        val uid = account.toLong()
        //从麦上下来
        if (AvRoomDataManager.get().isOnMic(uid)) {
            // Takes the user off the mic first, then drops manager rights, then clears the room
            // creator if this account owns the room.
            val position = AvRoomDataManager.get().getMicPosition(uid)
            mvpPresenter?.downMicroPhone2(position, true)
        }
        //从管理员里面撤下来
        AvRoomDataManager.get().removeManagerMember(account)
        if (AvRoomDataManager.get().isRoomOwner(account)) {
            AvRoomDataManager.get().mRoomCreateMember = null
        }
    }

    protected fun setRoomDisplayed(isNeedAnim: Boolean) {

        val info = AvRoomDataManager.get().mCurrentRoomInfo

        // Only room type 6 has a dating flow. Other types hide the action button and return
        // without touching lastDatingStatus.
        if (info == null || info.getType() != 6) {
            actionButton?.visibility = View.GONE
            return
        }

        // Set on every call, even when the status is unchanged, so a change in manager rights
        // shows at once.
        actionButton?.visibility = if (AvRoomDataManager.get().isManager()) View.VISIBLE else View.GONE

        //设置约会房间状态
        if (lastDatingStatus != info.getDatingStatus()) {
            lastDatingStatus = info.getDatingStatus()
            when {
                info.isStartStatus() -> {
                    actionButton?.text = getString(R.string.text_start)
                    datingStatusText?.text = getString(R.string.guests_are_seated)
                    // A new round starts, so the previous blind-date state is released.
                    releaseBlindDate()
                }
                info.isCommunicationStatus() -> {
                    actionButton?.text = getString(R.string.next_step)
                    datingStatusText?.text = getString(R.string.guest_exchange)
                    blindDateView?.adapter?.clearItems()
                    if (isNeedAnim) loadSvgaAnimation("https://img.media.example/jiabinjiaoliu.svga")
                }
                info.isHeartSelectionStatus() -> {
                    actionButton?.text = getString(R.string.next_step)
                    datingStatusText?.text = getString(R.string.cardiac_selection)
                    if (isNeedAnim) loadSvgaAnimation("https://img.media.example/xuanzexindong.svga")
                }
                info.isHeartOpenStatus() -> {
                    actionButton?.text = getString(R.string.end)
                    datingStatusText?.text = getString(R.string.heartbeat_publish)
                    // Clears only the data list. The adapter items stay visible for the heartbeat
                    // reveal.
                    blindDateDataList.clear()
                    if (isNeedAnim) loadSvgaAnimation("https://img.media.example/xindonggongbu.svga")
                }
                //其余状态
                else -> {
                    // Any other status clears both the adapter and the stored data.
                    blindDateView?.adapter?.clearItems()
                    clearBlindDateData()
                }
            }
        }
    }

    open fun showEntertainmentRoom() {
        messageView?.visibility = View.VISIBLE
        messageView?.setCollapsed(false)
        rankView?.visibility = View.VISIBLE
        onlineNumView?.visibility = View.VISIBLE
        backImage?.visibility = View.VISIBLE
        // A null history value counts as empty and hides the view.
        emptyGiftView?.visibility = if (GiftModel.get().receivedGiftHistory.value?.isNotEmpty() == true) View.VISIBLE else View.GONE
        activityBanner?.visibility = View.VISIBLE
        giftIcon?.visibility = View.VISIBLE
        dailyTaskText?.visibility = View.GONE
        roomOwnerView?.setHeatViewState(true)
        // Dismissed and dropped so the next open builds a fresh dialog.
        if (dailyTaskDialog?.isShowing == true) {
            dailyTaskDialog?.dismiss()
            dailyTaskDialog = null
        }
        blindDateGroup?.visibility = View.GONE
        adminIconView?.visibility = View.GONE
        extraView?.visibility = View.GONE
        actionButton?.visibility = View.GONE
        singleMicroView?.visibility = View.GONE
        AvRoomDataManager.get().recoveryVipUid()
        extraTextView?.visibility = View.GONE
        gameModeMicroView?.visibility = View.GONE
        gameModeOnlineView?.visibility = View.GONE
        bottomIcon?.visibility = View.GONE
        controlGroup?.visibility = View.GONE
        anchorOwnerView?.visibility = View.GONE
        headWearView?.visibility = View.GONE
        animView?.visibility = View.GONE
        interactiveGiftValueView?.visibility = View.GONE
    }

    fun setWebDialogFragment(dialogFragment: WebDialogFragment?) {
        webDialogFragment = dialogFragment
    }

    override fun updateMicInfo(info: RoomMicInfo?, index: Int, uid: Long) {
        val list = mutableListOf<DialogMenuItem>()
        // && binds tighter than ||. Up-mic is offered to anyone who is neither owner nor super
        // admin, and to the owner only in 8- or 12-mic rooms.
        if (!AvRoomDataManager.get().isRoomOwner() && !SuperAdminUtil.isSuperAdmin() ||
            AvRoomDataManager.get().isRoomOwner() && (AvRoomDataManager.get().is8MicRoom() || AvRoomDataManager.get().is12MicRoom())
        ) {
            list.add(DialogMenuItem(getString(R.string.up_mic), Runnable { onSeatUpClicked(this, index, uid) }))
        }
        if (!AvRoomDataManager.get().isAnchorMode() && !SuperAdminUtil.isSuperAdmin()) {
            list.add(DialogMenuItem(getString(R.string.embrace_up_mic), Runnable { handleRoomRankClick(index, this) }))
        }
        // A super admin only gets mute and lock, and only while the seat is not already muted or
        // locked. There is no undo entry, and a null info adds nothing.
        if (SuperAdminUtil.isSuperAdmin()) {
            if (info != null && !info.isMicMute) {
                list.add(DialogMenuItem(getString(R.string.forbid_mic), Runnable { dispatchMicAction(this, index) }))
            }
            if (info != null && !info.isMicLock) {
                list.add(DialogMenuItem(getString(R.string.lock_mic), Runnable { onMicOpenAction(this, index) }))
            }
        } else {
            // A null info counts as unmuted and unlocked, so the menu offers forbid and lock.
            list.add(DialogMenuItem(getString(if (info != null && info.isMicMute) R.string.no_forbid_mic else R.string.forbid_mic), Runnable { onMicMuteClick(info, this, index) }))
            if (!AvRoomDataManager.get().isBlindDateMode()) {
                list.add(DialogMenuItem(getString(if (info != null && info.isMicLock) R.string.unlock_mic else R.string.lock_mic), Runnable { onMicLockClick(info, this, index) }))
            }
        }
        // Only the super admin path can leave the list empty, and then no menu is shown.
        if (list.isEmpty()) {
            return
        }
        dialogManager?.showMenu(list, getString(R.string.cancel))
    }

    fun showGameRoom() {
        blindDateGroup?.visibility = View.GONE
        microView?.visibility = View.GONE
        giftIcon?.visibility = View.GONE
        dailyTaskText?.visibility = View.GONE
        roomOwnerView?.setHeatViewState(false)
        adminIconView?.visibility = View.GONE
        activityBanner?.visibility = View.GONE
        singleMicroView?.visibility = View.GONE
        backImage?.visibility = View.GONE
        (messageView?.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = ConstraintLayout.LayoutParams.UNSET
            height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        }
        messageView?.setCollapsed(true)
        rankView?.visibility = View.GONE
        onlineNumView?.visibility = View.GONE
        extraTextView?.visibility = View.VISIBLE
        // Falls back to a fixed string when the room has no game name.
        extraTextView?.text = AvRoomDataManager.get().mCurrentRoomInfo?.roomGameInfo?.gameName
            ?: AppContextHolder.getContext().getString(R.string.md5_b4b693eee6e2f717e7ae90660753e5b4)
        // Only managers get the trailing triangle. 0 means no drawable.
        extraTextView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0,
            if (AvRoomDataManager.get().isManager()) R.drawable.ic_room_game_type_triangle else 0, 0
        )
        gameModeMicroView?.visibility = View.VISIBLE
        gameModeOnlineView?.visibility = View.VISIBLE
        gameModeOnlineView?.loadData()
        emptyGiftView?.visibility = View.GONE
        bottomIcon?.visibility = View.VISIBLE
    }

    /**
     * 展示 =互动房间= 布局
     */
    open fun displayInteractiveRoom() {
        // The interactive room shares the entertainment layout.
        Logger.info("UI", "displayInteractiveRoom, displayEntertainmentRoom")
        showEntertainmentRoom()
    }
    

    override fun getRootLayoutId(): Int = R.layout.fragment_room_content

    override fun onRewardClaimed() {

        // The owner leaves through onExitRoomClicked. Everyone else exits via the presenter.
        if (AvRoomDataManager.get().isRoomOwner()){
            onExitRoomClicked()
        }else {
            mvpPresenter?.exitRoom(context)
        }
    }

}
