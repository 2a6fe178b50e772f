package com.dratavan.erban.room.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import app.listener.IndexListener
import com.my.onichat.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGADrawable
import com.solnobex.android.asmr.databinding.FragmentRoomContentBinding
import com.bralavan.melrevik.game.dialog.RoomGameListDialog
import com.dratavan.erban.avroom.activity.RoomRankListActivity
import com.dratavan.erban.avroom.activity.RoomTitleEditActivity
import com.dratavan.erban.avroom.fragment.WebDialogFragment
import com.dratavan.erban.avroom.widget.BlindDateView
import com.dratavan.erban.avroom.widget.GameModeMicroView
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.erban.avroom.widget.RoomWidgetManager
import com.dratavan.erban.avroom.widget.SingleMicroView
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.box.dialog.MatchRuleDialog
import com.dratavan.erban.room.activity.RoomHourRankActivity
import com.dratavan.erban.room.dialog.CoupleMatchConditionDialog
import com.dratavan.erban.room.dialog.MicQueueDialog
import com.dratavan.erban.room.dialog.RoomRewardCountdownDialog
import com.dratavan.erban.room.dialog.RoomTimeRewardDialog
import com.dratavan.erban.room.dialog.SwitchGameDialog
import com.dratavan.erban.room.presenter.BaseRoomPresenter
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.erban.room.view.RoomComboGiftView
import com.dratavan.erban.room.view.RoomView
import com.dratavan.erban.room.widget.RoomAttentionDialog
import com.dratavan.erban.room.widget.task.RoomDailyTaskListDialog
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.erban.ui.widget.RoomShareDialog
import com.dratavan.tutu.music.widget.MusicPlayerView
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.gift.event.TriggerRelationHeadWearEffectEvent
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.blind_date_room.event.BlindDateRoomVipUpMicEvent
import com.dratavan.xchat_android_core.room.event.EnterRoomEffectAnimationEndEvent
import com.dratavan.xchat_android_core.room.event.EnterRoomEffectAnimationEvent
import com.dratavan.xchat_android_core.room.event.H5EventTipsClickEvent
import com.dratavan.xchat_android_core.room.event.NotifyFansEvent
import com.dratavan.xchat_android_core.room.event.OpenRoomMusicEvent
import com.dratavan.xchat_android_core.room.event.RoomAttentionEvent
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.UserInfo
import com.dratavan.xchat_android_core.user.event.MsgMuteEvent
import com.dratavan.xchat_android_library.utils.NumberUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import combo.ComboRequestData
import heart.HeartOpenEvent
import h5.HourRankDismissEvent
import org.greenrobot.eventbus.ThreadMode
import game.OpenRoomGameDialogEvent
import introduction.RoomIntroductionEvent
import callback.AnimationEndCallback
import app.room.menu.GiftSendController
import app.room.menu.RoomMorePresenter
import effect.EffectPlayerImpl

/**
 * This is the base screen for a room. It routes clicks, listens for room events on the main thread
 * and releases its dialogs and players in onDestroy.
 */
open class BaseRoomFragment<V : RoomView, P : BaseRoomPresenter<V>?> : BaseMvpFragment<V, P>(),
    RoomView, IndexListener, RoomShareDialog.ShareListener, View.OnClickListener,
    RoomRewardCountdownDialog.RewardActionListener, RoomTimeRewardDialog.RoomTimeRewardListener,
    ComboCallback {
    private var comboGiftManager: GiftSendController? = null
    private var activityPresenter: RoomMorePresenter? = null
    private var countView: TextView? = null
    private var nameText: TextView? = null
    private var musicPlayerView: MusicPlayerView? = null
    private var musicPlayerStub: ViewStub? = null
    private var messageView: MessageView? = null
    private var countDownTimer: CountDownTimer? = null
    private var svgaDrawable: SVGADrawable? = null
    private var newMsgTextView: TextView? = null
    private var gameListDialog: RoomGameListDialog? = null
    private var bannerLayout: LinearLayout? = null
    private var widgetManager: RoomWidgetManager? = null
    private var svgaImageView: SVGAImageView? = null
    private var shareDialog: RoomShareDialog? = null

    /**
     * 判断是否是最小化打开房间
     */
    private var pendingFlag = false
    private var effectPlayer: EffectPlayerImpl? = null
    private var dailyTaskDialog: RoomDailyTaskListDialog? = null
    private var attentionDialog: RoomAttentionDialog? = null
    private var currentUid: Long = 0
    private var micQueueDialog: MicQueueDialog? = null
    private var hasInitRoom = false

    /**
     * 是否被禁言
     */
    private var banned = false
    private var singleMicroView: SingleMicroView? = null
    private var gameModeMicroView: GameModeMicroView? = null
    private var blindDateView: BlindDateView? = null
    private var isCoupleMatchEntrance = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlindDateRoomVipUpMicEvent(vipUpMicEvent: BlindDateRoomVipUpMicEvent) {
        // The VIP uid arrives as a string and is parsed before the seat update.
        getMvpPresenter()?.updateMicVipSeat(NumberUtils.parseLong(vipUpMicEvent.vipUid), singleMicroView, blindDateView)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> exitRoom()
            // The flag chooses between the match-condition dialog and the match-rule dialog.
            R.id.iv_couples_match -> if (isCoupleMatchEntrance) {
                CoupleMatchConditionDialog(mContext).show()
            } else {
                MatchRuleDialog(mContext, true).show()
            }
            R.id.tv_simple_room_announcement, R.id.room_announcement_view -> {
                showRoomAnnouncement()
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_SINGLES_NOTICE, "点击单人房公告总次数")
            }
            R.id.rl_party_game, R.id.iv_party_game -> openPartyGame()
            R.id.iv_expend_msg_view -> setCollapsedLayout(true)
            R.id.iv_collapse_msg_view -> setCollapsedLayout(false)
            R.id.room_rank_view -> {
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_LIST_CONTRIBUTION)
                // The rank page opens only when the room owner is known and the fragment still has
                // a context.
                if (AvRoomDataManager.get().roomOwner != null && context != null) RoomRankListActivity.start(context!!, 0)
            }
            R.id.room_share -> shareRoom(null)
            R.id.tv_join_fans, R.id.v_medal, R.id.iv_medal -> openMedalDialog()
            R.id.cir_owner_avatar -> {
                val roomInfo =
                    AvRoomDataManager.get().mCurrentRoomInfo
                val event = ShowUserDialogEvent().setAccount(roomInfo?.uid.toString())
                onShowUserDialogEvent(event)
            }
            R.id.img_charge -> {
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_FIRST_RECHARGE)
                getMvpPresenter()?.showFirstChargeDialog()
            }
            R.id.img_join -> joinRoom()
            R.id.room_close -> closeRoom2()
            R.id.iv_party_game_close -> closePartyGame()
            R.id.vf_hour_rank -> if (context != null) {
                RoomHourRankActivity.start(context!!)
            }
            R.id.tv_daily_task -> {
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_MISSION, "今日任务")
                getMvpPresenter()?.loadDailyTaskList()
            }
            R.id.tv_new_msg_ait_tip -> {
                // Clearing the mention tip hides it before the list jumps to the mention.
                nameText?.visibility = View.GONE
                messageView?.scrollToMention()
            }
            R.id.tv_new_msg_tip -> {
                // Auto-scroll resumes first, then the new-message tip is hidden, since the list is
                // back at the latest message.
                messageView?.resumeAutoScroll()
                newMsgTextView?.visibility = View.GONE
            }
            R.id.tv_received_gift_msg, R.id.tv_expand_msg_gift -> getReceivedGiftDialog().show()
            R.id.input_send -> sendMessage()
            // Only room managers can switch the game type. For others the tap does nothing.
            R.id.tv_game_type -> if (AvRoomDataManager.get().isManager) SwitchGameDialog(mContext).show()
            // Confirming the tip moves the blind date one step on. Status 1 moves to 2, 2 to 3 and
            // 3 to 4, while 4 and 5 both move to 5. Any other status keeps the end tip and action
            // 2.
            R.id.tv_action -> {
                var tips: String = getString(R.string.blind_date_end_status_tips)
                // Status the blind date moves to once the tip is confirmed
                var action = 2
                when (AvRoomDataManager.get().datingStatus) {
                    1 -> {
                        tips = getString(R.string.blind_date_start_status_tips)
                    }
                    2 -> {
                        tips = getString(R.string.blind_date_communication_status_tips)
                        action = 3
                    }
                    3 -> {
                        tips = getString(R.string.blind_date_heart_selection_status_tips)
                        action = 4
                    }
                    4, 5 -> {
                        tips = getString(R.string.blind_date_end_status_tips)
                        action = 5
                    }
                }
                // The status change is only requested from the confirm callback, so dismissing the
                // dialog leaves the status unchanged.
                dialogManager?.showTextConfirm(tips) { getMvpPresenter()?.changeDatingStatus(action) }
            }

            R.id.img_middle -> WebDialogFragment.newInstanceFromUrlWithFlags(UriProvider.getBlindDateRule(), false, true, false).showIn(parentFragmentManager)
        }
    }

    /**
     * The EventBus subscription lasts from onCreate to onDestroy, not onCreateView to
     * onDestroyView. Events can therefore arrive while no view exists, which is why handlers reach
     * views only through nullable fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRoomContentBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        // Unregistering first means no event handler runs while the fields below are being
        // released.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        widgetManager?.release()
        // The player is only stopped and cleared while it is playing. An idle player keeps its
        // reference.
        effectPlayer?.let { if (it.isPlaying) {
            effectPlayer!!.stop()
            effectPlayer = null
        } }
        // The timer is cancelled but stays referenced.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        // Each dialog is dismissed and dropped only when it is showing. A hidden dialog keeps its
        // reference until the fragment itself goes.
        if (shareDialog?.isShowing == true) {
            shareDialog!!.dismiss()
            shareDialog = null
        }
        if (dailyTaskDialog?.isShowing == true) {
            dailyTaskDialog!!.dismiss()
            dailyTaskDialog = null
        }
        if (attentionDialog?.isShowing == true) {
            attentionDialog!!.dismiss()
            attentionDialog = null
        }
        clearDialogs()
        // The SVGA drawable is released last, after the dialogs are cleared.
        if (svgaDrawable != null) svgaDrawable!!.clear()
    }

    override fun onDestroyView() {
        // This runs before super.onDestroyView, while the views still exist.
        onChatRoomInvalid()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterRoomEffectAnimationDataEvent(event: EnterRoomEffectAnimationEvent) {
        showEnterEffect(event.data.userInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterRoomEffectAnimationEndEvent(event: EnterRoomEffectAnimationEndEvent) {
        // The finished entry is popped before the check, so the same entry is never posted twice.
        // Posting the next head keeps the entrance effects playing one after another.
        AvRoomDataManager.get().popEnterRoomEffectAnimationData()
        if (AvRoomDataManager.get().hasEnterRoomEffectAnimationData()) {
            EventBus.getDefault().post(AvRoomDataManager.get().peekEnterRoomEffectAnimationData())
        }
    }

    public override fun onFindViews() {
        // The uid is read once here and stays 0 until onFindViews runs.
        currentUid = AuthModel.get().currentUid
        // hasInitRoom mirrors the show-gift-value setting at the moment the views are found.
        hasInitRoom = AvRoomDataManager.get().isShowGiftValue
        comboGiftManager = object : GiftSendController(context) {
            // A combo request is dropped when no combo gift view is present.
            override fun onComboRequest(data: ComboRequestData?) {
                val rvGift: RoomComboGiftView? = getComboGiftView()
                rvGift?.bindRequestData(data)
            }
        }
        // This needs comboGiftManager and dialogManager, so it must be built after the controller
        // above.
        activityPresenter = RoomMorePresenter(activity, comboGiftManager, dialogManager)
        svgaImageView?.visibility = View.GONE
        svgaImageView?.callback = object : AnimationEndCallback {
            override fun onAnimationEnd() {
                setEffectPaused(false)
                // Index 0 of the queue is the effect that just ended. It is removed and the new
                // head is played, so gift effects run one at a time in arrival order. The view is
                // hidden only when the queue was already empty on entry.
                if (giftEffectQueue.isEmpty()) {
                    getGiftView()?.visibility = View.GONE
                } else {
                    giftEffectQueue.removeAt(0)
                    if (giftEffectQueue.isNotEmpty()) {
                        playGiftAnimation(giftEffectQueue[0])
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowRoomOwnerEvent(event: RoomAttentionEvent) {
        getMvpPresenter()?.followOwner(context, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftUpdateEvent(event: TriggerRelationHeadWearEffectEvent) {
        mvpPresenter?.requestRelationEffects(event.targetUids)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onH5EventTipsClickEvent(event: H5EventTipsClickEvent) {
        val notifyMessContentInfo = event.contentInfo
        if (notifyMessContentInfo.isFullScreen) {
            CommonWebViewActivity.start(context, notifyMessContentInfo.notifyUrl)
        } else if (notifyMessContentInfo.isHalfScreen) {
            WebDialogFragment.newInstanceFromUrl(notifyMessContentInfo.notifyUrl).showIn(childFragmentManager)
        } else if (notifyMessContentInfo.isNoJump) {
            WebDialogFragment.newInstanceFromUrlWithFlags(notifyMessContentInfo.notifyUrl, false, true, false).showIn(parentFragmentManager)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onH5OpenGiftDialogEvent(event: HourRankDismissEvent?) {
        activityPresenter?.showGiftDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHeartOpenEvent(event: HeartOpenEvent) {
        getMvpPresenter()?.announceHeart(event.uid)
    }

    override fun onInitArguments(arguments: Bundle?) {
        super.onInitArguments(arguments)
        // Missing arguments or a missing "is_room_min" key both leave pendingFlag false.
        if (arguments != null) {
            pendingFlag = arguments.getBoolean("is_room_min", false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgMuteEvent(msgMuteEvent: MsgMuteEvent?) {
        // Without cached login info the event is ignored and banned keeps its previous value.
        val userInfo: UserInfo = UserModel.get().cacheLoginUserInfo ?: return
        banned = userInfo.isRoomChatMsgMute
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifyFansEvent(event: NotifyFansEvent) {
        dialogManager?.showConfirmDialog(getString(R.string.will_notify_your_fans_to_your_room_are_you_sure),
            getString(R.string.comfirm_notify), true) { getMvpPresenter()?.notifyFans() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenRoomGameDialogEvent(event: OpenRoomGameDialogEvent?) {
        // Only a showing dialog is dismissed here. A new dialog is always created afterwards, so
        // each event opens a fresh list.
        gameListDialog?.apply {
            if (this.isShowing) {
                this.dismiss()
                gameListDialog = null
            }
        }
        gameListDialog = RoomGameListDialog(requireContext())
        gameListDialog?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenRoomIntroductionEvent(event: RoomIntroductionEvent) {
        if (event.isIntroductionEdit) {
            // Editing opens only when a current room exists. Otherwise the event does nothing.
            AvRoomDataManager.get().currentRoom?.run {
                RoomTitleEditActivity.start(activity, AvRoomDataManager.get().currentRoom.introduction)
            }
        } else {
            showRoomAnnouncement()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenRoomMusicEvent(event: OpenRoomMusicEvent?) {
        /**
         * 是否在麦上
         */
        var onMic = false
        /**
         * 在麦上时，才能显示
         */
        if (AvRoomDataManager.get().isOnMic(AuthModel.get().currentUid)) {
            onMic = true
        }
        // A ViewStub can only be inflated once. The player is inflated on the first event, and
        // later events reuse the same view.
        if (musicPlayerView == null) {
            musicPlayerView = musicPlayerStub?.inflate() as MusicPlayerView
        }

        // The player shows only while the current user is on a mic, but it is refreshed either
        // way.
        musicPlayerView?.visibility = if (onMic) View.VISIBLE else View.GONE

        // 房间音乐
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_player, "房间播放器")
        musicPlayerView?.refresh()
    }

    companion object

}
