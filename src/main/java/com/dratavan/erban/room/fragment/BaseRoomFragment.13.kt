package com.dratavan.erban.room.fragment

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.my.onichat.R
import com.bralavan.melrevik.game.dialog.RoomGameListDialog
import com.dratavan.erban.avroom.fragment.WebDialogFragment
import com.dratavan.erban.avroom.widget.BottomView
import com.dratavan.erban.avroom.widget.GameModeMicroView
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.erban.avroom.widget.MicroView
import com.dratavan.erban.avroom.widget.SingleMicroView
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.home.widget.HeadWearView
import com.dratavan.erban.room.dialog.BlindDateVipDialog
import com.dratavan.erban.room.dialog.RoomRewardCountdownDialog
import com.dratavan.erban.room.dialog.RoomTimeRewardDialog
import com.dratavan.erban.room.presenter.BaseRoomPresenter
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.erban.room.view.RoomView
import com.dratavan.erban.room.widget.MedalView
import com.dratavan.erban.room.widget.RoomOwnerView
import com.dratavan.erban.room.widget.RoomRankView
import com.dratavan.erban.ui.im.ImJumpHelper
import com.dratavan.erban.ui.widget.RoomShareDialog
import com.dratavan.erban.utils.KeyboardUtils
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager
import com.dratavan.xchat_android_core.gift.bean.ReceivedGiftHistory
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomVipUpMicAttachment
import com.dratavan.xchat_android_core.room.blind_date_room.event.VipRequestUpMicEvent
import com.dratavan.xchat_android_core.room.event.RoomAutoCloseCountDownEvent
import com.dratavan.xchat_android_core.room.event.RoomAutoCloseEvent
import com.dratavan.xchat_android_core.room.event.RoomNoticeEditCloseEvent
import com.dratavan.xchat_android_core.room.event.SendMsgBtnClickEvent
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent
import com.dratavan.xchat_android_core.room.event.SwitchRoomTypeEvent
import com.dratavan.xchat_android_core.room.event.UpdateMicBtnEvent
import com.dratavan.xchat_android_core.room.event.UpdateRemoteMuteBtnEvent
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_library.utils.StringUtils
import event.BlindDateDialogEvent
import event.FirstChargeDialogEvent
import event.H5WindowEvent
import event.MedalViewEvent
import event.MicQueueDialogEvent
import event.RewardDetailEvent
import medal.ShareMedalEvent
import event.UpMicroDialogEvent
import event.VipRuleEvent
import app.userinfo.KeyboardVisibilityWatcher
import app.listener.IndexListener
import app.room.menu.RoomMorePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import span.SpanMarker
import app.util.DateUtils
import app.util.GiftNameFormatter

open class BaseRoomFragment<V : RoomView, P : BaseRoomPresenter<V>> : BaseMvpFragment<V, P>(),
    RoomView, IndexListener, RoomShareDialog.RoomShareCallback, View.OnClickListener, RoomRewardCountdownDialog.RewardActionListener, RoomTimeRewardDialog.RoomTimeRewardListener, ComboCallback {

    private var constraintLayout: ConstraintLayout? = null

    private var actionButton: TextView? = null

    private var adminIconView: ImageView? = null

    private var bannerLayout: LinearLayout? = null

    private var coverImageView: ImageView? = null

    private var ownerImageView: ImageView? = null

    private var roomOwnerView: RoomOwnerView? = null

    private var ivCouple: ImageView? = null

    private var rankView: RoomRankView? = null

    private var joinFansText: TextView? = null

    private var inputSendText: TextView? = null

    private var dailyTaskText: TextView? = null

    private var tipText: TextView? = null

    private var countView: TextView? = null

    private var medalView: MedalView? = null

    private var singleMicroView: SingleMicroView? = null

    private var bottomLayout: ConstraintLayout? = null

    private var giftIcon: ImageView? = null

    private var coupleMatchIcon: ImageView? = null

    private var bottomIcon: ImageView? = null

    private var gameListDialog: RoomGameListDialog? = null

    private var inputLayout: RelativeLayout? = null

    private var messageView: MessageView? = null

    private var inputEdit: EditText? = null

    private var microView: MicroView? = null

    private var gameModeMicroView: GameModeMicroView? = null

    private var anchorOwnerView: ImageView? = null

    private var hasInitRoom = false
    private var blindDateVipDialog: BlindDateVipDialog? = null
    private var backImage: ImageView? = null
    private var expandMsgView: View? = null

    private var micBgImage: ImageView? = null

    private var emptyGiftView: TextView? = null
    private var expandMsgGiftText: TextView? = null
    private var extraTextView: TextView? = null
    private var nameText: TextView? = null
    private var ivMicStatus: ImageView? = null

    private var newMsgTextView: TextView? = null

    private var headWearView: HeadWearView? = null

    private var flipperAnnouncement: ViewFlipper? = null

    private var ivHeader: ImageView? = null
    private var collapseMsgImage: ImageView? = null
    private var gamePicture: ImageView? = null

    private var countDownTimer: CountDownTimer? = null

    private var animationPaused = false

    private var bottomView: BottomView? = null

    private lateinit var roomListener: KeyboardVisibilityWatcher.KeyboardListener

    private var activityPresenter: RoomMorePresenter? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomSetAutoCloseTimeEvent(roomAutoCloseEvent: RoomAutoCloseEvent) {
        // Any running countdown is cancelled first, so a new event replaces the old timer instead
        // of running beside it, and a cancel event stops it before clearing the title.
        countDownTimer?.cancel()
        if (roomAutoCloseEvent.isCancelAutoClose) {
            countDownTimer = null
            activityPresenter?.setRoomTitle(null)
            toast(resources.getString(R.string.had_cancel_auto_close_room_timer))
            return
        }

        // The timer ticks once per second and exits the room through the presenter when it
        // finishes.
        countDownTimer = object : CountDownTimer(roomAutoCloseEvent.millis, 1000) {
            override fun onFinish() {
                mvpPresenter?.exitRoom(context)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Posting only when a subscriber exists avoids EventBus raising a
                // NoSubscriberEvent on every tick.
                if (EventBus.getDefault().hasSubscriberForEvent(RoomAutoCloseCountDownEvent::class.java)) {
                    EventBus.getDefault().post(RoomAutoCloseCountDownEvent(millisUntilFinished))
                }

                // Integer division truncates, so 59999 ms left shows as 59 seconds; the title
                // counts down from the event's duration to about one second.
                activityPresenter?.setRoomTitle(DateUtils.formatDuration((millisUntilFinished / 1000).toInt()))
            }
        }.start()

        // The title is set right away from the event's seconds, so it shows before the first tick
        // arrives.
        activityPresenter?.setRoomTitle(DateUtils.formatDuration(roomAutoCloseEvent.seconds))
        toast(resources.getString(R.string.had_set_auto_close_room_timer))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomWebEventClickEvent(h5WindowEvent: H5WindowEvent) {
        val info = h5WindowEvent.info
        // The dialog check comes first: an H5 event with both flags opens the web dialog, not the
        // room notice. Anything that is not H5 falls through to ImJumpHelper.
        if (info.isH5 && info.isDialogWeb) {
            WebDialogFragment.newInstanceFromUrl(info.skipUrl).showIn(parentFragmentManager)
            return
        }
        if (info.isH5 && info.isFirstCharge) {
            showRoomNotice(info.skipUrl)
            return
        }
        ImJumpHelper.jumpByType(mContext, info.skipType, info.skipUrl)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSendMsgBtnClickEvent(aitUser: SendMsgBtnClickEvent) {
        inputLayout?.visibility = View.VISIBLE
        inputEdit?.isFocusableInTouchMode = true
        inputEdit?.requestFocus()
        // 只有@的时候才处理
        aitUser.aitUser?.let {
            // The thin space (U+2009) closes the mention. The span covers "@", the name and that
            // space, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the
            // span.
            val ait = "@" + aitUser.aitUser!!.second + "\u2009"
            val spanMarker = SpannableString(ait)
            val color = ContextCompat.getColor(mContext, R.color.app_color)
            spanMarker.setSpan(SpanMarker(aitUser.aitUser!!.first, color, false), 0, spanMarker.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The mention is appended at the end of the text, not at the cursor.
            inputEdit?.text!!.append(spanMarker)
        }

        // 显示键盘
        if (this.isResumed) {
            KeyboardUtils.showKeyboard(context, inputEdit)
        } else {
            inputEdit?.postDelayed({
                hideKeyboard(this)
            }, 200)
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onSetListener() {
        //底部视图点击
        bottomView?.setBottomViewListener(activityPresenter)
        roomOwnerView?.setOnClickListener { view: View -> onStopTaskClick(this, view) }
        inputLayout?.setOnClickListener { view: View -> onHideInputClick(this, view) }
        // roomListener is lateinit, so it must be assigned before onSetListener runs, or this line
        // throws UninitializedPropertyAccessException.
        KeyboardVisibilityWatcher.getInstance().register(requireActivity(), roomListener)
        coverImageView?.setOnClickListener(this)
        ivCouple?.setOnClickListener(this)
        inputSendText?.setOnClickListener(this)
        dailyTaskText?.setOnClickListener(this)
        rankView?.setOnClickListener(this)
        flipperAnnouncement?.setOnClickListener(this)
        bannerLayout?.setOnClickListener(this)
        ivMicStatus?.setOnClickListener(this)
        medalView?.setOnClickListener(this)
        joinFansText?.setOnClickListener(this)
        adminIconView?.setOnClickListener(this)
        actionButton?.setOnClickListener(this)
        micBgImage?.setOnClickListener(this)
        emptyGiftView?.setOnClickListener(this)
        backImage?.setOnClickListener(this)
        giftIcon?.setOnClickListener(this)
        coupleMatchIcon?.setOnClickListener(this)
        bottomLayout?.setOnClickListener(this)
        gamePicture?.setOnClickListener(this)
        ivHeader?.setOnClickListener(this)
        bottomIcon?.setOnClickListener(this)
        collapseMsgImage?.setOnClickListener(this)
        expandMsgGiftText?.setOnClickListener(this)
        extraTextView?.setOnClickListener(this)
        expandMsgView?.setOnClickListener(this)
        newMsgTextView?.setOnClickListener(this)
        nameText?.setOnClickListener(this)
        anchorOwnerView?.setOnClickListener(this)

        // Three states: at the bottom only the subtitle shows; when new messages are hidden only
        // the title shows; a mention above hides both.
        messageView?.setOnNewMsgListener(object : MessageView.NewMsgListener {
            override fun onReachBottom() {
                getTitleTextView()?.visibility = View.GONE
                getSubTitleTextView()?.visibility = View.VISIBLE
            }

            override fun onNewMessageHidden() {
                getTitleTextView()?.visibility = View.VISIBLE
                getSubTitleTextView()?.visibility = View.GONE
            }

            override fun onMentionAbove() {
                getTitleTextView()?.visibility = View.GONE
                getSubTitleTextView()?.visibility = View.GONE
            }
        })


        inputEdit?.setEditableFactory(SpannableEditableFactory())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowBlindDateDialogEvent(blindDateDialogEvent: BlindDateDialogEvent) {
        WebDialogFragment.newInstanceFromUrlWithFlags(UriProvider.getBlindDateRule(), false, true, false).showIn(parentFragmentManager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowFirstChargeDialogEvent(firstChargeDialogEvent: FirstChargeDialogEvent) {
        mvpPresenter?.showFirstChargeDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowGetMedalDialogEvent(medalEvent: ShareMedalEvent) {
        WebDialogFragment.newInstanceFromUrlWithFlags(medalEvent.url, false, true, false).showIn(parentFragmentManager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowMedalViewEvent(medalViewEvent: MedalViewEvent) {
        ivMicStatus?.performClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowMicQueueDialogEvent(micQueueDialogEvent: MicQueueDialogEvent) {
        joinRoom()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowRewardDetailEvent(rewardDetailEvent: RewardDetailEvent) {
        // The countdown dialog is dismissed first, so the two reward dialogs never overlap. With
        // no room time info it stays dismissed and nothing is shown.
        if (rewardCountdownDialog.isShowing) {
            rewardCountdownDialog.dismiss()
        }
        val timeInfo = AvRoomDataManager.get().roomTimeInfo ?: return
        timeRewardDialog.setListener(this)
        timeRewardDialog.show()
        timeRewardDialog.setTimeInfo(timeInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowUpMicroDialogEvent(upMicroDialogEvent: UpMicroDialogEvent) {
        if (AvRoomDataManager.get().isManager) {
            mvpPresenter?.requestUpMic(8)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowUserDialogEvent(userDialogEvent: ShowUserDialogEvent) {
        // The received-gift dialog is closed so the user info dialog does not open beneath it.
        if (receivedGiftDialog.isShowing) {
            receivedGiftDialog.dismiss()
        }
        showUserInfoDialog(userDialogEvent.account)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowVipRuleEvent(vipRuleEvent: VipRuleEvent) {
        // The dialog is created on first use and reused after that.
        if (blindDateVipDialog == null) {
            blindDateVipDialog = BlindDateVipDialog(context)
        }
        blindDateVipDialog?.show()
    }


    override fun onStop() {
        super.onStop()
        // Dialogs are dismissed on stop so they do not stay open after the fragment leaves the
        // screen.
        receivedGiftDialog.dismiss()
        gameListDialog?.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchRoomType(event: SwitchRoomTypeEvent) {
        // Switching to type 6 or type 7 asks for confirmation through its own listener. Leaving a
        // current room of type 6 also asks first. Only other switches go straight to
        // switchRoomType.
        if (event.type == 6) {
            dialogManager?.showConfirmDialog(getString(R.string.confirm_open_blind_date_room_tips), RoomSwitchTypeRefreshListener(this, event))
            return
        }
        if (event.type == 7) {
            dialogManager?.showConfirmDialog(getString(R.string.confirm_quit_open_game_room_tips), RoomSwitchTypeUpdateListener(this, event))
            return
        }
        val currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo
        if (currentRoomInfo != null && currentRoomInfo.type == 6) {
            dialogManager?.showConfirmDialog(getString(R.string.confirm_quit_blind_date_room_tips), RoomSwitchTypeResetListener(this, event))
            return
        }
        switchRoomType(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMicBtnEvent(event: UpdateMicBtnEvent) {
        updateMicButtonState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRemoteMuteBtnEvent(event: UpdateRemoteMuteBtnEvent) {
        // The button shows the opposite of the engine's remote-mute flag: open when not muted.
        bottomView?.setRemoteMuteOpen(!AudioEngineManager.get().isRemoteMute)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipRequestUpMicEvent(requestUpMicEvent: VipRequestUpMicEvent) {
        val upMicAttachment = BlindDateRoomVipUpMicAttachment()
        upMicAttachment.vipUid = requestUpMicEvent.vipUid
        ChatRoomManager.getInstance().sendCustomMsg(upMicAttachment).subscribe()
    }


    fun getHeadWearView(): HeadWearView? {
        return headWearView
    }


    fun getMessageInput(): EditText? {
        return inputEdit
    }

    fun getInputLayout(): RelativeLayout? {
        return inputLayout
    }


    open fun enterRoom() {
        // Any open notice editor is closed before the entry effects run. The event is posted only
        // when something subscribes.
        if (EventBus.getDefault().hasSubscriberForEvent(RoomNoticeEditCloseEvent::class.java)) {
            EventBus.getDefault().post(RoomNoticeEditCloseEvent())
        }
        // With no cached login user there are no entry effects and no delayed refresh.
        val userInfo = UserModel.get().cacheLoginUserInfo ?: return
        val nobleInfo = userInfo.nobleInfo
        // 隐身进场的贵族不展示进场效果
        if (nobleInfo != null && nobleInfo.isDukeLevel && nobleInfo.isHideEnter) {
            return
        }
        addEnterRoomEffect(userInfo)
        // The car effect never plays in game mode, even when the user has car info.
        if (!AvRoomDataManager.get().isGameMode && userInfo.carInfo != null) {
            playCarEffect(userInfo.carInfo?.effect)
        }
        // The presenter data refreshes 1000 ms later through constraintLayout. If that view is
        // null, no refresh happens.
        constraintLayout?.postDelayed({ refreshPresenterData(this) }, 1000)
    }

    override fun onReset() {}


    protected fun showGiftInfo(history: ReceivedGiftHistory?) {
        // Lucky-bag messages cut both nicks to 6 characters and name both the bag and the gift.
        // Normal messages cut nicks to 8. A null history takes the else branch and passes null
        // fields through.
        val str = if (history?.luckyBag == true) {
            getString(
                    R.string.live_room_gift_info_luck_bag,
                    StringUtils.truncate(history.nick, 6),
                    StringUtils.truncate(history.targetNick, 6),
                    GiftNameFormatter.localizedName(history.luckyBagName, history.luckyBagNameTw, history.luckyBagNameEn),
                    GiftNameFormatter.localizedName(history.giftName, history.giftNameTw, history.giftNameEn),
                    history.giftCount)
        } else {
            getString(R.string.live_room_gift_info,
                    StringUtils.truncate(history?.nick, 8),
                    StringUtils.truncate(history?.targetNick, 8),
                    GiftNameFormatter.localizedName(history?.giftName, history?.giftNameTw, history?.giftNameEn),
                    history?.giftCount)
        }
        // The same spanned text goes into both views, so the expanded and empty states always
        // match.
        val spanned = HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_COMPACT)
        expandMsgGiftText?.text = spanned
        emptyGiftView?.text = spanned
        // In game mode the text is still updated, but emptyGiftView keeps its current visibility.
        if (AvRoomDataManager.get().isGameMode) {
            return
        }
        emptyGiftView?.visibility = View.VISIBLE
    }

    companion object
}
